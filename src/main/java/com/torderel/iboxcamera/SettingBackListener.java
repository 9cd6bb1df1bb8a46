/*
 * Click listener that finishes the SettingActivity passed to its constructor whenever its view is
 * clicked.
 */
package com.torderel.iboxcamera;

import android.view.View;

class SettingBackListener implements View.OnClickListener {
    SettingBackListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

    final SettingActivity activity;
}
