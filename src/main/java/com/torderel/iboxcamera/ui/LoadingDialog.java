/*
 * ProgressDialog in the Holo light theme; when customLayout is false, show puts
 * layout_custom_progress_dialog in as the content.
 */
package com.torderel.iboxcamera.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.torderel.iboxcamera.R;

/**
 * 自定义的加载中动画
 **/
public class LoadingDialog extends ProgressDialog {


    private boolean customLayout;

    public LoadingDialog(Context context, boolean customLayout) {
        super(context, AlertDialog.THEME_HOLO_LIGHT);
        this.customLayout = customLayout;
    }

    @Override
    public void show() {
        super.show();
        // This runs after super.show(), whose first call creates the default progress view, so the
        // custom layout replaces that view instead of being replaced by it.
        if (!this.customLayout)
            setContentView(R.layout.layout_custom_progress_dialog);
    }
}
