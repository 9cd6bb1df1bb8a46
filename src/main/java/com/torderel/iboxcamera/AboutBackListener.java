/*
 * Click listener that closes the AboutActivity it was built with by calling finish on each click.
 */
package com.torderel.iboxcamera;

import android.view.View;

class AboutBackListener implements View.OnClickListener {
    AboutBackListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

    final AboutActivity activity;
}
