/*
 * Callbacks from account rows, each receiving the position of the tapped row.
 */
package com.torderel.iboxcamera.adapter;

public interface LoginActionListener {

	public abstract void onRemove(int position);

	public abstract void onItemClick(int position);

}
