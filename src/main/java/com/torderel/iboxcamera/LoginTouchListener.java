package com.torderel.iboxcamera;

import android.view.MotionEvent;
import android.view.View;

/**
 * Watches touches on the login screen and returns false, so every event still reaches its normal
 * handlers.
 */
class LoginTouchListener implements View.OnTouchListener {
    LoginTouchListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // ACTION_OUTSIDE arrives only for touches outside the window. A negative y means the touch
        // was above its top edge.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE
                && activity.historyPopup != null
                && activity.historyPopup.isShowing()
                && event.getY() < 0) {
            // A touch outside the showing popup, above it: skip the next attempt to show it.
            activity.skipNextPopup = true;
        }
        return false;
    }

    final LoginActivity activity;
}
