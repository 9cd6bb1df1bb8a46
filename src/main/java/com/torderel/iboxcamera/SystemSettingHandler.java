/*
 * Handler that calls onLogoutDone on its SystemSettingActivity for any message it receives and
 * ignores the message contents. The activity is held weakly and skipped once it has been
 * collected.
 */
package com.torderel.iboxcamera;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class SystemSettingHandler extends Handler {
    private WeakReference<SystemSettingActivity> activityRef;

    public SystemSettingHandler(SystemSettingActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().onLogoutDone();
        }
    }
}
