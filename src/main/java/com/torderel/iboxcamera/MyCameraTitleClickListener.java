/*
 * Click listener for the camera screen's title that opens SettingActivity on each click without
 * finishing MyCameraActivity.
 */
package com.torderel.iboxcamera;

import android.content.Intent;
import android.view.View;

class MyCameraTitleClickListener implements View.OnClickListener {
    MyCameraTitleClickListener(MyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {//点击进入setting
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    final MyCameraActivity activity;
}
