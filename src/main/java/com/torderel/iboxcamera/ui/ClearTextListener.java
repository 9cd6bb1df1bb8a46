/*
 * Empties the field before hiding the icon, so hideClearIcon records it as empty and disables
 * further clear taps.
 */
package com.torderel.iboxcamera.ui;

class ClearTextListener implements ClearListener {

    final ClearEditTextView view;

    ClearTextListener(ClearEditTextView view) {
        this.view = view;
    }

    @Override
    public void onClear() {
        this.view.setText("");
        this.view.hideClearIcon();
    }
}
