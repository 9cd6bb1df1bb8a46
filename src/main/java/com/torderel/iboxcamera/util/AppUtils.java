/*
 * Static helpers that use the application context from IApplication to read package info, show a
 * centered custom toast, and clean or encode user text. They need IApplication.onCreate to have
 * run, since that context is null before it.
 */
package com.torderel.iboxcamera.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torderel.iboxcamera.R;
import com.torderel.iboxcamera.base.IApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {
    private static final String TAG = AppUtils.class.getSimpleName();

    public static PackageInfo getPackageInfo() {
        PackageInfo info = null;
        try {
            info = IApplication.getContext().getPackageManager()
                    .getPackageInfo(IApplication.getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Null when the package manager cannot find the package.
        return info;
    }

    /**
     * URL-encodes the text as UTF-8, the form the server decodes.
     */
    public static String encodeText(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the unencoded text, though every Java platform must support UTF-8.
            return text;
        }
    }

    public static void showToast(int resId) {
        showToast(IApplication.getContext().getResources().getString(resId));
    }

    public static void showToast(String message) {
        Toast toast = new Toast(IApplication.getContext());

        LayoutInflater inflater = (LayoutInflater) IApplication.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.layout_toast, null);

        TextView textView = (TextView) contentView
                .findViewById(R.id.tv_toast_message);
        textView.setText(message);

        toast.setView(contentView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showErrorToast(String msg) {
        String message;
        // A null or empty message is replaced with the default unknown-error string.
        if (TextUtils.isEmpty(msg)) {
            message = IApplication.getContext().getResources().getString(R.string.default_unknown_error);
        } else {
            message = msg;
        }
        showToast(message);
    }

    /**
     * 
     * 过滤特殊字符 <br>
     * (只允许字母和数字以及中文，汉字的标点符号)<br>
     * 
     * @param str
     * @return 过滤后的字符串
     */
    public static String filterValidChars(String str) {
        // Each character is tested on its own. Allowed are ASCII letters, digits, CJK ideographs
        // U+4E00 to U+9FA5, Unicode punctuation and the curly quotes.
        String regEx = "^[A-Za-z\\d\\u4E00-\\u9FA5\\p{P}" + "\u2018\u2019"
                + "\u201c\u201d]" + "+$";
        Pattern pattern = Pattern.compile(regEx);
        StringBuilder sb = new StringBuilder(str);
        // Walks from the end so that deleting a character never shifts one not yet checked; e.g.
        // "a b!" loses the space and gives "ab!". A null str throws.
        for (int i = str.length() - 1; i >= 0; i--) {
            char c = str.charAt(i);
            Matcher m = pattern.matcher(String.valueOf(c));
            boolean result = m.matches();
            if (!result) {
                sb.deleteCharAt(i);
            }
        }
        return sb.toString();
    }

}
