/*
 * TextView that reports itself as focused at all times, so TextView behaviour that checks
 * isFocused, such as marquee scrolling, runs without real focus.
 */
package com.torderel.iboxcamera.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 始终处于获得焦点状态的TextView
 **/
public class FocusedTextView extends TextView {


    public FocusedTextView(Context context) {
        super(context);
    }

    public FocusedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @return true
     */
    @Override
    public boolean isFocused() {
        // Only this query is overridden; the view's actual focus state is unchanged.
        return true;
    }
}
