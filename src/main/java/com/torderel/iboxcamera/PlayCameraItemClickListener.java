/*
 * Item-click listener for the camera list in PlayActivity that switches playback to the tapped
 * camera.
 */
package com.torderel.iboxcamera;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.talmetec.sdk.Analytics;
import com.torderel.iboxcamera.model.RenvivoCameraParcelable;
import com.torderel.iboxcamera.util.LoadingHelper;

class PlayCameraItemClickListener implements AdapterView.OnItemClickListener {
    PlayCameraItemClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null list or an out-of-range position is ignored before anything else runs, including
        // the analytics event.
        if (activity.cameraList == null || position >= activity.cameraList.size()) {
            return;
        }

        Analytics.trackEvent(activity,"switchCamera");

        // The panels are hidden or toggled even when the tapped camera is already playing. The key
        // check below skips only the switch itself.
        activity.hideDefinitionPanel();
        activity.toggleTitleBar();
        activity.toggleControllerPanel();

        RenvivoCameraParcelable renvivoCameraParcelable = (RenvivoCameraParcelable) activity.cameraList.get(position);

        if (TextUtils.equals(activity.cameraKey, renvivoCameraParcelable.key)) {
            return;
        }

        // A new loading dialog is created for each switch and stored in loadingView.
        activity.loadingView = LoadingHelper.createDialog(activity, false);
        activity.loadingView.show();

        activity.cameraName = renvivoCameraParcelable.name;
        activity.cameraKey = renvivoCameraParcelable.key;
        activity.cameraNameView.setText(activity.cameraName);

        // Talk and playback of the current camera are stopped before the player starts the new
        // one.
        activity.playerWidget.StopTalk();
        activity.playerWidget.StopPlay();
        activity.playerWidget.StartPlayer(activity.cameraName, activity.cameraKey, this);

        // The index and the adapter's selection are updated last, after playback of the new camera
        // has been started.
        activity.cameraIndex = position;
        activity.cameraListAdapter.setSelectedIndex(activity.cameraIndex);
    }

    final PlayActivity activity;
}
