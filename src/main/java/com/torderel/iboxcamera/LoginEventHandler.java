package com.torderel.iboxcamera;

import android.os.Handler;
import android.os.Message;

import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;

/**
 * Handles camera-session login events stored in the message data under "event". A message without
 * that key reads as 0 and matches no case.
 */
class LoginEventHandler extends Handler {

    public LoginEventHandler(LoginActivity activity) {
        weakActivity = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (weakActivity == null) {
            return;
        }

        final LoginActivity activity = (LoginActivity) weakActivity.get();
        if (activity == null) {
            return;
        }

        // Events 769, 772 and 774 are only logged. Event 773 completes the login, and 771 passes
        // the whole message to the error handler.
        switch (msg.getData().getInt("event")) {
            case 769:
                Logger.i(LoginActivity.logTag, "正在连接. . .");
                break;
            case 772:
                Logger.i(LoginActivity.logTag, "正在登录. . .");
                break;
            case 774:
                Logger.i(LoginActivity.logTag, "正在更新列表. . .");
                break;
            case 773:
                Logger.i(LoginActivity.logTag, "登录完成. . .");
                activity.onLoginSuccess();
                break;
            case 771:
                activity.handleLoginError(msg);
                break;
        }
    }

    private WeakReference weakActivity;
}
