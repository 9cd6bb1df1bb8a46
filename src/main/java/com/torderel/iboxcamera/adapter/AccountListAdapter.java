/*
 * Backs a list of saved login accounts, where each row shows a LoginInfoModel's user id and a
 * clear icon. Recycled rows are reused through a LoginViewHolder kept as the view tag. Taps on the
 * name or the icon go to small listener objects that report the row position to the
 * LoginActionListener given at construction. setItems replaces the list and refreshes it.
 */
package com.torderel.iboxcamera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torderel.iboxcamera.R;
import com.torderel.iboxcamera.base.IApplication;
import com.torderel.iboxcamera.model.LoginInfoModel;

import java.util.List;

public class AccountListAdapter extends BaseAdapter {

	private LayoutInflater inflater = (LayoutInflater)IApplication.getContext()
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	/**
	 * Raw list expected to hold LoginInfoModel entries, and null gives zero rows. Remove clicks
	 * delete from this same list, so it has to accept remove.
	 */
	List items;
	LoginActionListener listener;
	
	public AccountListAdapter(LoginActionListener listener){
		this.listener = listener;
	}
	
	private View newView(){
		View v = inflater.inflate(R.layout.item_layout_login_list, null);
		LoginViewHolder holder = new LoginViewHolder(this);
		holder.nameView = (TextView) v.findViewById(R.id.tv_login_uid);
		holder.clearView = (ImageView) v.findViewById(R.id.iv_login_clear);
		v.setTag(holder);
		return v;
	}
	
	private void bindView(int position,View v){
		LoginInfoModel info = (LoginInfoModel)items.get(position);
		if(info != null){
			LoginViewHolder holder = (LoginViewHolder)v.getTag();
			holder.nameView.setText(info.getUserId());
			// Both listeners are rebuilt on every bind because a recycled row view may now stand
			// for a different position and item.
			holder.nameView.setOnClickListener(new LoginItemClickListener(this, position));
			holder.clearView.setOnClickListener(new LoginRemoveClickListener(this, position, info));
		}
	}
	
	public void setItems(List items){
		this.items = items;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items != null  ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if(v == null){
			v = newView();
		}
		bindView(position,v);
		return v;
	}
	
}
