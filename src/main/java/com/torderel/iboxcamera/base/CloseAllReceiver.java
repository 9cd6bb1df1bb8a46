/*
 * Receiver that each BaseActivity registers for the close-all action. On a broadcast it finishes
 * its own activity and then logs the session out, so with several activities open the logout runs
 * once per activity.
 */
package com.torderel.iboxcamera.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvivo.sdk.RenvivoSession;

class CloseAllReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    CloseAllReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
        com.orhanobut.logger.Logger.i(BaseActivity.TAG, "-------" + activity.getClass().getSimpleName()
                + "  onReceive closeAll broadcast finish --------");

        // 注销登录
        RenvivoSession.shareInstance().Logout();
    }
}
