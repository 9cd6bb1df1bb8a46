/*
 * Caches the name view of one camera row and is kept as the row's view tag.
 */
package com.torderel.iboxcamera.adapter;

import android.widget.TextView;

public class PlayCameraViewHolder {

	public TextView nameView;
	final CameraListAdapter adapter;

	public PlayCameraViewHolder(CameraListAdapter adapter) {
		this.adapter = adapter;
	}

}
