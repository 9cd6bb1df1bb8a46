/*
 * Runnable that clears MyCameraActivity's isExitPending flag when it runs.
 */
package com.torderel.iboxcamera;

class MyCameraExitResetTask implements Runnable {
    MyCameraExitResetTask(MyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isExitPending = false;
    }

    final MyCameraActivity activity;
}
