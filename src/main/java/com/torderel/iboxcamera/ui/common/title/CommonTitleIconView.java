/*
 * An image view that draws its own pressed look. On down it puts its drawable in the pressed
 * state, and on up or cancel in a state without pressed. It consumes every touch event.
 */
package com.torderel.iboxcamera.ui.common.title;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CommonTitleIconView extends ImageView {
	
	private Drawable iconDrawable = null;

	public CommonTitleIconView(Context context) {
		super(context);
	}	
	
	public CommonTitleIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}	

	public CommonTitleIconView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The base onTouchEvent is never called, so the view's own click handling never runs for
		// touches here, whatever listener is set.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN :
				// The drawable is cached on the first touch and reused afterwards, so each later
				// touch puts this same drawable back on the view.
				if(iconDrawable == null){iconDrawable = getDrawable();}
				iconDrawable.setState(new int[]{android.R.attr.state_pressed});  
				setImageDrawable(iconDrawable);
				break;
				
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if(iconDrawable == null){iconDrawable = getDrawable();}
				iconDrawable.setState(new int[]{android.R.attr.state_first});  
				setImageDrawable(iconDrawable);
				break;
 
			default:
				break;
		}
		return true;
	}
}
