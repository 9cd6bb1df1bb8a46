/*
 * Shows each camera's name in a row and marks one row through the TextView selected state.
 * setCameras and setSelectedIndex each store their value and refresh the list, so they can be
 * called in either order. The selection starts at the first row.
 */
package com.torderel.iboxcamera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torderel.iboxcamera.R;
import com.torderel.iboxcamera.base.IApplication;
import com.torderel.iboxcamera.model.RenvivoCameraParcelable;

import java.util.ArrayList;

/**
 * Lists cameras as RenvivoCameraParcelable items and highlights the one at selectedIndex.
 */
public class CameraListAdapter extends BaseAdapter {
    private LayoutInflater inflater = (LayoutInflater) IApplication.getContext().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
    /**
     * Raw list of RenvivoCameraParcelable entries, and null gives zero rows.
     */
    private ArrayList cameras;
    /**
     * Holds a position, not a camera. Replacing the list keeps the index, so it may then mark a
     * different camera, or no row at all if it lies past the end.
     */
    private int selectedIndex;

    public CameraListAdapter() {
        selectedIndex = 0;
    }

    private View newView() {
        View v = inflater.inflate(R.layout.item_play_camera_list, null);
        PlayCameraViewHolder holder = new PlayCameraViewHolder(this);
        holder.nameView = (TextView) v.findViewById(R.id.tv_camera_name);
        v.setTag(holder);
        return v;
    }

    private void bindView(int position, View v) {
        RenvivoCameraParcelable camera = (RenvivoCameraParcelable) cameras.get(position);
        if (camera != null) {
            PlayCameraViewHolder holder = (PlayCameraViewHolder) v.getTag();
            holder.nameView.setText(camera.name);

            // Set in both directions because a recycled view still carries the selected state of
            // the row it last showed.
            if (position == selectedIndex) {
                holder.nameView.setSelected(true);
            } else {
                holder.nameView.setSelected(false);
            }
        }
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    public void setCameras(ArrayList cameras) {
        this.cameras = cameras;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cameras != null ? cameras.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return cameras != null ? cameras.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = newView();
        }
        bindView(position, v);
        return v;
    }

}
