package com.torderel.iboxcamera.base;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.o;

/**
 * Every subclass registers with IApplication and listens for "action_close_all" while alive, so
 * one broadcast finishes all open screens.
 */
public class BaseActivity extends o {
    public static final String TAG = BaseActivity.class.getSimpleName();
    private BroadcastReceiver closeAllReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.a.a.b.b(TAG, getClass().getSimpleName() + "   onCreate-----------");
        ((IApplication) getApplication()).registerActivity(this);
        // Each activity owns its own receiver; onDestroy must unregister it, or the receiver
        // leaks.
        closeAllReceiver = new CloseAllReceiver(this);
        registerReceiver(closeAllReceiver, new IntentFilter(
                "action_close_all"));
    }

    @Override
    protected void onDestroy() {
        com.a.a.b.b(TAG, getClass().getSimpleName() + "   onDestroy-----------");
        ((IApplication) getApplication()).unregisterActivity(this);
        if (closeAllReceiver != null) {
            unregisterReceiver(closeAllReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.a.a.b.b(TAG, getClass().getSimpleName() + "   onPause-----------");
        com.c.a.b.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.a.a.b.b(TAG, getClass().getSimpleName() + "   onResume-----------");
        com.c.a.b.b(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.a.a.b.b(TAG, getClass().getSimpleName() + "   onStart-----------");
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.a.a.b.b(TAG, getClass().getSimpleName() + "   onStop-----------");
    }
}
