/*
 * ClearEditTextView installs this on itself. It consumes every long click without acting on it and
 * never reads owner.
 */
package com.torderel.iboxcamera.ui;

import android.view.View;

class ClearLongClickListener implements View.OnLongClickListener {
    final ClearEditTextView owner;

    ClearLongClickListener(ClearEditTextView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
