/*
 * EditText that shows a clear icon at its right end and empties the field when that area is
 * tapped. showClearIcon and hideClearIcon set the right compound drawable together with
 * listenerEnabled, and onTouchEvent checks listenerEnabled before a clear. A clear runs the
 * current ClearListener, by default a ClearTextListener that empties the text and hides the icon
 * again. The empty flag holds whether the trimmed text was blank at the last show or hide.
 */
package com.torderel.iboxcamera.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.torderel.iboxcamera.R;

public class ClearEditTextView extends EditText {

    /**
     * Callback run on a clear tap; it keeps its last non-null value even while disabled.
     */
    private ClearListener textListener;
    /**
     * 删除图标
     */
    private BitmapDrawable clearIcon;

    /**
     * 是否为空
     */
    private boolean empty = true;

    /**
     * 是否可以想要侦听实例
     */
    private boolean listenerEnabled = false;

    public ClearEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClearEditTextView);
        try {
            // A missing clearIcon attribute gives id 0, and getDrawable then throws, as does the
            // cast for a non-bitmap drawable; the catch leaves clearIcon null, so no icon is ever
            // drawn.
            int iconId = typedArray.getResourceId(R.styleable.ClearEditTextView_clearIcon, 0);
            clearIcon = (BitmapDrawable) getResources().getDrawable(iconId);
            Bitmap iconBitmap = clearIcon.getBitmap();
            // setCompoundDrawables draws a drawable at its bounds, which start empty, so the
            // bitmap's pixel size is set here.
            clearIcon.setBounds(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());
        } catch (Exception e) {
            clearIcon = null;
        }
        typedArray.recycle();
        initListeners();
    }

    private void initListeners() {
        // The listener starts disabled; listenerEnabled becomes true only in showClearIcon.
        textListener = new ClearTextListener(this);
        setOnLongClickListener(new ClearLongClickListener(this));
    }

    /**
     * 根据内容和焦点显示或隐藏删除图标
     *
     * @param text
     */
    public void updateClearIcon(Editable text) {
        if (hasFocus()) {
            // Whitespace-only text counts as empty, and text must not be null.
            if (TextUtils.isEmpty(text.toString().trim())) {
                hideClearIcon();
            } else {
                showClearIcon();
            }
        } else {
            hideClearIcon();
        }
    }

    /**
     * 内容是否为空
     *
     * @return
     */
    public boolean isEmpty() {
        return this.empty;
    }

    /**
     * 显示删除图标
     */
    public void showClearIcon() {
        setCompoundDrawables(null, null, clearIcon, null);
        setTextListener(textListener);
        // The empty flag is recomputed from the current trimmed text on every show or hide.
        this.empty = TextUtils.isEmpty((getText() == null) ? "" : getText().toString().trim());
    }

    /**
     * 隐藏删除图标
     */
    public void hideClearIcon() {
        setCompoundDrawables(null, null, null, null);
        setTextListener(null);
        this.empty = TextUtils.isEmpty((getText() == null) ? "" : getText().toString().trim());
    }

    /**
     * 设置删除区域点击事件
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result;
        float x = event.getX();
        // The tap zone is a fixed 80 px strip left of the right padding, whatever the icon's
        // width: with a width of 600 and right padding of 20, an ACTION_UP with x between 500 and
        // 580 clears the text.
        float distance = getWidth() - 80 - getPaddingRight(); // distance为Drawable的显示区域
        if (event.getAction() == MotionEvent.ACTION_UP && x > distance && x < (getWidth() - getPaddingRight()) && listenerEnabled) {
            textListener.onClear();
            // Normal EditText touch handling still runs after the clear.
            result = super.onTouchEvent(event);
        } else {
            result = super.onTouchEvent(event);
        }
        return result;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public void setTextListener(ClearListener listener) {
        if (listener == null) {
            listenerEnabled = false;
        } else {
            this.textListener = listener;
            this.listenerEnabled = true;
        }
    }
}
