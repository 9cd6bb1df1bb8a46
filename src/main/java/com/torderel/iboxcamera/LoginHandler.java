/*
 * Handler for the login request results posted by LoginCallback. It holds LoginActivity weakly, so
 * messages that arrive after the activity is gone are dropped.
 */
package com.torderel.iboxcamera;

import android.os.Handler;
import android.os.Message;

import com.torderel.iboxcamera.util.AppUtils;
import com.torderel.iboxcamera.util.LoadingHelper;

import java.lang.ref.WeakReference;

class LoginHandler extends Handler {
    public LoginHandler(LoginActivity activity) {
        weakActivity = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (weakActivity == null || weakActivity.get() == null) {
            return;
        }
        final LoginActivity activity = weakActivity.get();
        // The button is re-enabled before the switch, so it is enabled for every message,
        // including the success case.
        activity.loginButton.setEnabled(true);
        switch (msg.what) {
            case 11189249: {
                LoadingHelper.dismissDialog(activity.progressDialog);
                AppUtils.showToast(R.string.net_error);
                activity.setLoginButtonEnabled(true);
                break;
            }
            case 11189250: {
                // The progress dialog is not dismissed here; only the session connection is
                // started.
                activity.connectSession();
                break;
            }
            case 11189251: {
                LoadingHelper.dismissDialog(activity.progressDialog);
                // obj is the decoded server message from LoginCallback, which may be an empty
                // string.
                String errMsg = msg.obj.toString();
                AppUtils.showErrorToast(errMsg);
                activity.setLoginButtonEnabled(true);
                break;
            }
        }
    }

    private WeakReference<LoginActivity> weakActivity;
}
