package com.torderel.iboxcamera;

/**
 * Styleables of the app's own views; index 0 of ClearEditTextView is the clear icon.
 */
public final class AttrStyleables {

    public static final int[] ClearEditTextView = R.styleable.ClearEditTextView;
}
