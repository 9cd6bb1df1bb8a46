/*
 * Keeps the feedback screen's submit button in step with the typed text by setting the activity's
 * submitButton after each edit. The two earlier TextWatcher callbacks do nothing.
 */
package com.torderel.iboxcamera;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Enables the submit button only while the feedback has text.
 */
class FeedbackInputWatcher implements TextWatcher {
    FeedbackInputWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed first, so input of only spaces such as "   " counts as empty and
        // leaves the button disabled.
        activity.submitButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
    }

    final FeedbackActivity activity;
}
