/*
 * Base activity that logs each lifecycle step, reports pause and resume to the analytics SDK, and
 * ties every subclass instance into the application's activity list and the close-all broadcast.
 * onCreate adds the activity to IApplication's list and registers a CloseAllReceiver for the
 * "action_close_all" action, and onDestroy undoes both. A broadcast of that action therefore
 * finishes every activity still alive.
 */
package com.torderel.iboxcamera.base;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
    public static final String TAG = BaseActivity.class.getSimpleName();
    private BroadcastReceiver closeAllReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.orhanobut.logger.Logger.i(TAG, getClass().getSimpleName() + "   onCreate-----------");
        ((IApplication) getApplication()).registerActivity(this);
        closeAllReceiver = new CloseAllReceiver(this);
        registerReceiver(closeAllReceiver, new IntentFilter(
                "action_close_all"));
    }

    @Override
    protected void onDestroy() {
        com.orhanobut.logger.Logger.i(TAG, getClass().getSimpleName() + "   onDestroy-----------");
        ((IApplication) getApplication()).unregisterActivity(this);
        // Unregistering here releases the receiver before the activity is destroyed; without it
        // the system reports a leaked receiver.
        if (closeAllReceiver != null) {
            unregisterReceiver(closeAllReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.orhanobut.logger.Logger.i(TAG, getClass().getSimpleName() + "   onPause-----------");
        com.talmetec.sdk.Analytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.orhanobut.logger.Logger.i(TAG, getClass().getSimpleName() + "   onResume-----------");
        com.talmetec.sdk.Analytics.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.orhanobut.logger.Logger.i(TAG, getClass().getSimpleName() + "   onStart-----------");
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.orhanobut.logger.Logger.i(TAG, getClass().getSimpleName() + "   onStop-----------");
    }
}
