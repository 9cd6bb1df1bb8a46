/*
 * Feeds an expandable list of camera groups in which each group row shows a RenvivoNode name. Each
 * child row shows a RenvivoCamera's name and its online state. Row views are inflated once, tagged
 * with a holder, and rebound when reused. setData swaps both collections together and refreshes
 * the list, and until it is called, both counts are zero.
 */
package com.torderel.iboxcamera.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.sdk.RenvivoCamera;
import com.renvivo.sdk.RenvivoNode;
import com.torderel.iboxcamera.R;
import com.torderel.iboxcamera.base.IApplication;

import java.util.List;
import java.util.Map;

/**
 * Groups are RenvivoNode items. childrenByGroup maps each node's Key to its list of RenvivoCamera. A
 * group with no entry shows no children.
 */
public class CameraExpandableAdapter extends BaseExpandableListAdapter {

	private List groups = null;
	private Map childrenByGroup = null;
	/**
	 * Taken from the application context when the adapter is constructed, so IApplication must
	 * already hold a context by then.
	 */
	private LayoutInflater inflater = (LayoutInflater) IApplication.getContext().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
	
	private View newGroupView(){
		View v = inflater.inflate(R.layout.item_layout_camera_list_group, null);
		CameraGroupViewHolder holder = new CameraGroupViewHolder(this);
		holder.nameView = (TextView) v.findViewById(R.id.tv_camera_list_group_item);
		holder.arrowView = (ImageView) v.findViewById(R.id.iv_camera_list_group_item_arrow);
		v.setTag(holder);
		return v;
	}
	
	private View newChildView(){
		View v = inflater.inflate(R.layout.item_layout_camera_list_child, null);
		CameraChildViewHolder holder = new CameraChildViewHolder(this);
		holder.nameView = (TextView) v.findViewById(R.id.tv_camera_list_child_item);
		holder.dotView = (ImageView) v.findViewById(R.id.iv_camera_list_child_item_right_dot);
		holder.topDivider = v.findViewById(R.id.camera_list_child_top_divider);
		holder.bottomDivider = v.findViewById(R.id.camera_list_child_bottom_divider);
		holder.fillDivider = v.findViewById(R.id.camera_list_child_bottom_fill_width_divider);
		v.setTag(holder);
		return v;
	}
	
	private void bindChildView(int groupPosition,int childPosition,View v){
		String key = ((RenvivoNode)groups.get(groupPosition)).Key;
		// Has no null checks on groups or the map. It is reached only for children that
		// getChildrenCount counted, and that method returns 0 when either collection is null.
		List items = (List) childrenByGroup.get(key);
		if(items != null){
			RenvivoCamera child = (RenvivoCamera) items.get(childPosition);
			CameraChildViewHolder holder = (CameraChildViewHolder)v.getTag();
			holder.nameView.setText(child.Name);
			Resources res = IApplication.getContext().getResources();
			// An online camera gets the green dot and the online text colour, and any other camera
			// gets the gray dot and the offline colour.
			if(child.isOnline){
				holder.dotView.setBackgroundResource(R.drawable.green_dot);
				holder.nameView.setTextColor(res.getColor(R.color.camera_list_child_item_online_text_color));
			}else{
				holder.dotView.setBackgroundResource(R.drawable.gray_dot);
				holder.nameView.setTextColor(res.getColor(R.color.camera_list_child_item_off_line_text_color));
			}
			
			// Every branch sets all three dividers because a recycled view keeps the old
			// visibilities. With 3 children, positions 0 and 1 show the inset bottom divider and
			// position 2 shows the full-width fill divider. A single child takes the same
			// full-width case, and the top divider stays hidden in every case.
			if(items.size() == 1){ // only one item
				holder.topDivider.setVisibility(View.GONE);
				holder.fillDivider.setVisibility(View.VISIBLE);
				holder.bottomDivider.setVisibility(View.GONE);
			}else{
				if((childPosition == items.size() - 1)){ // last item
					holder.topDivider.setVisibility(View.GONE);
					holder.fillDivider.setVisibility(View.VISIBLE);
					holder.bottomDivider.setVisibility(View.GONE);
				}else{
					holder.topDivider.setVisibility(View.GONE);
					holder.fillDivider.setVisibility(View.GONE);
					holder.bottomDivider.setVisibility(View.VISIBLE);
				}
			}
			
		}
	}
	
	private void bindGroupView(int groupPosition,View v){
		RenvivoNode group = (RenvivoNode)groups.get(groupPosition);
		CameraGroupViewHolder holder = (CameraGroupViewHolder)v.getTag();
		// Only the name is bound, so arrowView keeps its layout state whatever isExpanded says.
		holder.nameView.setText(group.Name);
	}
	
	public void setData(List groups,Map childrenByGroup){
		this.groups = groups;
		this.childrenByGroup = childrenByGroup;
		notifyDataSetChanged();
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		Object result = null;
		if(groups != null && childrenByGroup != null){
			// Returns null when either collection is unset or when the node's Key has no entry in
			// the map.
			String key = ((RenvivoNode)groups.get(groupPosition)).Key;
			List items = (List) childrenByGroup.get(key);
			result = (items == null) ? null : items.get(childPosition);
		}
		
		return result;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View v = convertView;
		if(v == null){
			v = newChildView();
		}
		
		bindChildView(groupPosition, childPosition, v);
		
		return v;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int result = 0;
		if(groups != null && childrenByGroup != null){
			String key = ((RenvivoNode)groups.get(groupPosition)).Key;
			List items = (List) childrenByGroup.get(key);
			result = (items == null) ? 0 : items.size();
		}
		return result;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups == null ? null : groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View v = convertView;
		if(v == null){
			v = newGroupView();
		}
		bindGroupView(groupPosition, v);
		return v;
	}

	@Override
	public boolean hasStableIds() {
		// Ids here are plain positions, which shift when the data changes, so they cannot be
		// declared stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows must be selectable or the list will not deliver child click events.
		return true;
	}

}
