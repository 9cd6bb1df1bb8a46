/*
 * Ties one ClearEditTextView to its LoginActivity. After each edit, the field's clear icon is
 * updated from the new text, and then the activity re-evaluates its login button.
 */
package com.torderel.iboxcamera;

import android.text.Editable;
import android.text.TextWatcher;

import com.torderel.iboxcamera.ui.ClearEditTextView;

/**
 * Updates the field's clear icon, then the login button, after every change of its text.
 */
class LoginInputWatcher implements TextWatcher {
    LoginInputWatcher(LoginActivity activity, ClearEditTextView editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        editText.updateClearIcon(s);
        // The button's state is left to the activity, which LoginTest shows needs both fields
        // filled. This watcher only signals that one field changed.
        activity.updateLoginButtonState();
    }

    final LoginActivity activity;
    final ClearEditTextView editText;
}
