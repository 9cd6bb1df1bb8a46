/*
 * Key listener that limits login fields to the characters in InputCharsHolder.acceptedChars and
 * picks the keyboard input type by field id.
 */
package com.torderel.iboxcamera;

import android.text.InputType;
import android.text.method.NumberKeyListener;

import com.torderel.iboxcamera.ui.ClearEditTextView;

class LoginInputKeyListener extends NumberKeyListener {
    LoginInputKeyListener(LoginActivity activity, ClearEditTextView editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    protected char[] getAcceptedChars() {
        // Each id, whether username, password or any other, yields the same accepted character
        // array.
        switch (editText.getId()) {
            case R.id.et_login_username:
                return InputCharsHolder.acceptedChars;
            case R.id.et_login_pwd:
                return InputCharsHolder.acceptedChars;
            default:
                return InputCharsHolder.acceptedChars;
        }
    }

    @Override
    public int getInputType() {
        switch (editText.getId()) {
            // Only the password field gets the password variation, which masks the text. Every
            // other field gets plain text input.
            case R.id.et_login_pwd:
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            default:
                return InputType.TYPE_CLASS_TEXT;
        }
    }

    final LoginActivity activity;
    final ClearEditTextView editText;
}
