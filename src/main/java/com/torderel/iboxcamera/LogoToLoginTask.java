/*
 * Runnable that opens LoginActivity and then finishes LogoActivity, so pressing back from the
 * login screen does not return to the logo screen.
 */
package com.torderel.iboxcamera;

import android.content.Intent;

class LogoToLoginTask implements Runnable {
    LogoToLoginTask(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    final LogoActivity activity;
}
