/*
 * Child-click listener for the camera list that opens PlayActivity for a tapped online camera. The
 * group's Key looks up that group's cameras in allCameras to find the tapped one. onlineCameras
 * under the same key supplies the list handed to the player and the start index.
 */
package com.torderel.iboxcamera;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.renvivo.sdk.RenvivoCamera;
import com.renvivo.sdk.RenvivoNode;
import com.torderel.iboxcamera.base.IApplication;

import java.util.ArrayList;

class MyCameraChildClickListener implements ExpandableListView.OnChildClickListener {
    MyCameraChildClickListener(MyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        if (activity.groups != null) {
            String sequence = ((RenvivoNode) activity.groups.get(groupPosition)).Key;
            ArrayList cameras = (ArrayList) activity.allCameras.get(sequence);
            if (cameras != null) {
                RenvivoCamera camera = (RenvivoCamera) cameras.get(childPosition);
                if (camera != null) {
                    // An offline camera shows a toast, and nothing opens.
                    if (!camera.isOnline) {
                        Toast.makeText(activity, IApplication.getContext().getString(R.string.camera_is_offline), Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    ArrayList renvivoCameras = (ArrayList) activity.onlineCameras.get(sequence);
                    if (renvivoCameras != null) {
                        // The index is taken in the online list, not from the child position. For
                        // example, if the first of two cameras is offline, tapping the second
                        // gives child position 1 but index 0.
                        int index = renvivoCameras.indexOf(camera);
                        ArrayList parcelables = activity.toParcelables(renvivoCameras);
                        PlayActivity.start(activity, parcelables, camera.Key, camera.Name, index);
                    }
                }
            }
        }
        // Returning false leaves the click unconsumed on every path.
        return false;
    }

    final MyCameraActivity activity;
}
