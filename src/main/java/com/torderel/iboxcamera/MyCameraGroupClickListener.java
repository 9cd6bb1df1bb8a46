/*
 * Group-click listener that sets a group header's arrow to match the state the group is about to
 * take.
 */
package com.torderel.iboxcamera;

import android.view.View;
import android.widget.ExpandableListView;

import com.torderel.iboxcamera.adapter.CameraGroupViewHolder;

class MyCameraGroupClickListener implements ExpandableListView.OnGroupClickListener {
    MyCameraGroupClickListener(MyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        CameraGroupViewHolder holder = (CameraGroupViewHolder) v.getTag();
        // The state is read before the list toggles it, so an expanded group that is about to
        // collapse gets the down arrow. Returning false lets the list perform the toggle.
        if (parent.isGroupExpanded(groupPosition)) {
            holder.arrowView.setBackgroundResource(R.drawable.ic_down_arrow);
        } else {
            holder.arrowView.setBackgroundResource(R.drawable.ic_up_arrow);
        }
        return false;
    }

    final MyCameraActivity activity;
}
