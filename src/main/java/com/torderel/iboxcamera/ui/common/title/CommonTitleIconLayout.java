/*
 * A button row in the title bar. It runs its own touch and click handling, then passes each event
 * to its first child, so the icon shows its pressed look wherever the row is touched.
 */
package com.torderel.iboxcamera.ui.common.title;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

@SuppressLint("NewApi")
public class CommonTitleIconLayout extends LinearLayout {

	public CommonTitleIconLayout(Context context) {
		super(context);
	}

	public CommonTitleIconLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommonTitleIconLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		View childAt = getChildAt(0);
		if (childAt != null) {
			childAt.onTouchEvent(event);
		}
		// Returning true keeps the rest of the gesture coming here, so the child also gets the
		// matching up or cancel.
		return true;
	}

}
