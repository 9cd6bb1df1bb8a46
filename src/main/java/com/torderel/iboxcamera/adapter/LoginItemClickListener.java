/*
 * Reports a tap on an account name to the adapter's listener, passing the position captured at
 * bind time. It does nothing when there is no listener.
 */
package com.torderel.iboxcamera.adapter;

import android.view.View;

class LoginItemClickListener implements View.OnClickListener{

	final AccountListAdapter adapter;
	final int position;

	LoginItemClickListener(AccountListAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if(adapter.listener != null){
			adapter.listener.onItemClick(position);
		}
	}
	
}
