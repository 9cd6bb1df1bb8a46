/*
 * Handler that receives session events for LoginActivity and reads the event code from the
 * message's "event" data entry rather than from msg.what. It holds the activity weakly and ignores
 * events once the activity is gone. Codes not listed in the switch do nothing.
 */
package com.torderel.iboxcamera;

import android.os.Handler;
import android.os.Message;

import com.orhanobut.logger.Logger;
import com.renvivo.sdk.RenvivoSession;

import java.lang.ref.WeakReference;

class LoginEventHandler extends Handler {

    public LoginEventHandler(LoginActivity activity) {
        weakActivity = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // Both the reference and its target are checked, since the activity may be collected while
        // events are still queued.
        if (weakActivity == null) {
            return;
        }

        final LoginActivity activity = weakActivity.get();
        if (activity == null) {
            return;
        }

        // Connecting, logging in and the list request are only logged. SessionRefreshed completes
        // the login, and SessionEncounteredError passes the whole message to the error handler.
        switch (msg.getData().getInt("event")) {
            // Bundle.getInt returns 0 when "event" is missing, so such a message matches a case
            // only if one of these constants is 0.
            case RenvivoSession.SessionConneting:
                Logger.i(LoginActivity.logTag, "正在连接. . .");
                break;
            case RenvivoSession.SessionLogining:
                Logger.i(LoginActivity.logTag, "正在登录. . .");
                break;
            case RenvivoSession.SessionRequestList:
                Logger.i(LoginActivity.logTag, "正在更新列表. . .");
                break;
            case RenvivoSession.SessionRefreshed:
                Logger.i(LoginActivity.logTag, "登录完成. . .");
                activity.onLoginSuccess();
                break;
            case RenvivoSession.SessionEncounteredError:
                activity.handleLoginError(msg);
                break;
        }
    }

    private WeakReference<LoginActivity> weakActivity;
}
