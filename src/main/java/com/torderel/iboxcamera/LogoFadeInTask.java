package com.torderel.iboxcamera;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class LogoFadeInTask implements Runnable {
    LogoFadeInTask(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // One Animation instance loaded from R.anim.anim_fade_out is shared by all four views, so
        // they run the same timing together.
        Animation fadeInAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_fade_out);
        // The views are made visible before the animation starts on them.
        activity.appNameView.setVisibility(View.VISIBLE);
        activity.appTipView.setVisibility(View.VISIBLE);
        activity.copyrightView.setVisibility(View.VISIBLE);
        activity.logoView.setVisibility(View.VISIBLE);
        activity.appNameView.startAnimation(fadeInAnimation);
        activity.appTipView.startAnimation(fadeInAnimation);
        activity.copyrightView.startAnimation(fadeInAnimation);
        activity.logoView.startAnimation(fadeInAnimation);
    }

    final LogoActivity activity;
}
