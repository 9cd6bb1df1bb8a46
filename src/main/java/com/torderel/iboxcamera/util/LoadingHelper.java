package com.torderel.iboxcamera.util;

import android.app.Dialog;
import android.content.Context;

import com.torderel.iboxcamera.ui.LoadingDialog;

/**
 * 
 * 各种样式的加载框的生成
 * 
 */
public class LoadingHelper {

    public static LoadingDialog createDialog(Context mContext,
            boolean mCancelabel) {
        // nocloseable is always false in this overload.
        return createDialog(mContext, false, mCancelabel);
    }

    public static LoadingDialog createDialog(Context mContext) {
        return createDialog(mContext, false, false);
    }

    public static LoadingDialog createDialog(Context mContext,
            boolean nocloseable, boolean mCancelabel) {
        LoadingDialog dialog = new LoadingDialog(mContext, nocloseable);
        dialog.setCancelable(mCancelabel);
        // Touching outside never dismisses, even when cancelable; only the back key can cancel.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static void dismissDialog(Dialog dialog) {
        // Any exception from dismiss is swallowed, e.g. when the window is no longer attached.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
            } catch (Exception e) {
            }
        }
    }

}
