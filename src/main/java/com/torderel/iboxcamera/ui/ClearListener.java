/*
 * Clear action that ClearEditTextView runs on a tap in its icon area.
 */
package com.torderel.iboxcamera.ui;

public interface ClearListener {

    /**
     *
     * 清除所绑定的控件内容
     */
     void onClear();
}
