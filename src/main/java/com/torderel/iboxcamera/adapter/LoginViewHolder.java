/*
 * Caches the user id text and the clear icon of one account row and is kept as the row's tag.
 */
package com.torderel.iboxcamera.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class LoginViewHolder {

	public TextView nameView;
	public ImageView clearView;
	final AccountListAdapter adapter;

	public LoginViewHolder(AccountListAdapter adapter) {
		this.adapter = adapter;
	}

}
