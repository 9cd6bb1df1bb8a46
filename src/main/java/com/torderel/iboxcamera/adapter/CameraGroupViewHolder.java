/*
 * Caches the name and arrow views of one camera group row and is stored as that row's tag.
 */
package com.torderel.iboxcamera.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class CameraGroupViewHolder {

	public TextView nameView;
	public ImageView arrowView;
	final CameraExpandableAdapter adapter;

	public CameraGroupViewHolder(CameraExpandableAdapter adapter) {
		this.adapter = adapter;
	}

}
