/*
 * Focus listener attached to a login input field. Every focus change refreshes the field's clear
 * icon, and for the username field it also toggles the account history icon.
 */
package com.torderel.iboxcamera;

import android.view.View;

import com.torderel.iboxcamera.ui.ClearEditTextView;

class LoginFocusListener implements View.OnFocusChangeListener {
    LoginFocusListener(LoginActivity activity, ClearEditTextView editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Update the clear button when the edit text focus changes.
        editText.updateClearIcon(editText.getText());

        // The history icon is hidden while the username field has focus and shown when it loses
        // focus, but only when saved logins exist. With a null or empty history its visibility is
        // left as it was.
        if (editText == activity.usernameInput) {
            if (activity.loginHistory != null
                    && activity.loginHistory.size() > 0) {
                activity.accountListIcon.setVisibility(
                        hasFocus ? View.GONE : View.VISIBLE);
            }
        }
    }

    final LoginActivity activity;
    final ClearEditTextView editText;
}
