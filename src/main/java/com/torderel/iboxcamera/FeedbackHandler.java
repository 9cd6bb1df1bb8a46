/*
 * Handler for feedback results that first dismisses the loading dialog, then shows a toast chosen
 * by the code FeedbackCallback sent. On success it also closes the activity. The activity is held
 * weakly so a queued message does not keep it alive, and messages that arrive after it is
 * collected are dropped.
 */
package com.torderel.iboxcamera;

import android.os.Handler;
import android.os.Message;

import com.torderel.iboxcamera.util.AppUtils;
import com.torderel.iboxcamera.util.LoadingHelper;

import java.lang.ref.WeakReference;

class FeedbackHandler extends Handler {
    public FeedbackHandler(FeedbackActivity activity) {
        weakActivity = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (weakActivity == null || weakActivity.get() == null) {
            return;
        }
        final FeedbackActivity activity = weakActivity.get();

        // The dialog is dismissed before the switch, so it closes for every code, including ones
        // no case handles.
        LoadingHelper.dismissDialog(activity.loadingDialog);
        switch (msg.what) {
            case 52227: {
                AppUtils.showToast(activity.getString(R.string.net_error));
                break;
            }
            case 52226://未知错误
            {
                AppUtils.showToast(activity.getString(R.string.default_unknown_error));
                break;
            }
            case 52225://提交成功后
            {
                AppUtils.showToast(activity.getString(R.string.success_subimt_feedback));
                activity.finish();
                break;
            }
        }
    }

    private WeakReference<FeedbackActivity> weakActivity;
}
