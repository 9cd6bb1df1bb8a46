/*
 * Handles the clear icon on an account row by first giving the listener the position, then
 * removing the captured item from the adapter's list and refreshing it.
 */
package com.torderel.iboxcamera.adapter;

import android.view.View;

import com.torderel.iboxcamera.model.LoginInfoModel;

class LoginRemoveClickListener implements View.OnClickListener{

	final AccountListAdapter adapter;
	final int position;
	final LoginInfoModel item;

	LoginRemoveClickListener(AccountListAdapter adapter,int position,LoginInfoModel item){
		this.adapter = adapter;
		this.position = position;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		// With no listener set, the row stays in the list.
		if(adapter.listener != null) {
			adapter.listener.onRemove(position);
			adapter.items.remove(item);
			adapter.notifyDataSetChanged();
		}
	}
	
}
