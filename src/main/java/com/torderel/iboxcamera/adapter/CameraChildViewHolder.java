/*
 * Caches the views of one camera child row, including three dividers whose visibility
 * CameraExpandableAdapter switches for each position.
 */
package com.torderel.iboxcamera.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CameraChildViewHolder {

	public TextView nameView;
	public ImageView dotView;
	public View topDivider;
	public View bottomDivider;
	public View fillDivider;
	final CameraExpandableAdapter adapter;

	public CameraChildViewHolder(CameraExpandableAdapter adapter) {
		this.adapter = adapter;
	}

}
