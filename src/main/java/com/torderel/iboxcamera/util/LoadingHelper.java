/*
 * Builds LoadingDialog instances that never close on an outside touch, with the back-key cancel
 * setting chosen by the caller. It also dismisses dialogs without letting errors escape.
 */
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

    public static LoadingDialog createDialog(Context context,
            boolean cancelable) {
        // Both shorter overloads pass nocloseable as false.
        return createDialog(context, false, cancelable);
    }

    public static LoadingDialog createDialog(Context context) {
        return createDialog(context, false, false);
    }

    public static LoadingDialog createDialog(Context context,
            boolean nocloseable, boolean cancelable) {
        LoadingDialog dialog = new LoadingDialog(context, nocloseable);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static void dismissDialog(Dialog dialog) {
        // Only a showing dialog is dismissed. Any exception is swallowed, such as the
        // IllegalArgumentException dismiss throws once the window is detached.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
            } catch (Exception e) {
            }
        }
    }

}
