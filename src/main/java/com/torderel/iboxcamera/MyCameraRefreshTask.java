/*
 * Runnable that gives the current groups and camera map to the adapter, expands every group and
 * then stops the pull-to-refresh spinner.
 */
package com.torderel.iboxcamera;

class MyCameraRefreshTask implements Runnable {
    MyCameraRefreshTask(MyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.cameraAdapter.setData(activity.groups, activity.allCameras);
        activity.expandAllGroups();
        activity.swipeRefreshLayout.setRefreshing(false);
    }

    final MyCameraActivity activity;
}
