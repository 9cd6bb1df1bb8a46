package com.torderel.iboxcamera;

/**
 * The characters the login fields accept: ASCII letters and digits.
 */
final class InputCharsHolder {

    /**
     * No punctuation and no non-ASCII letters; 62 characters in all.
     */
    static final char[] acceptedChars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
}
