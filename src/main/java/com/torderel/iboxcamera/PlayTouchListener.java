/*
 * Turns gestures on the play screen into pan/tilt commands sent through PlayActivity, and turns a
 * touch-down into toggling the activity's panels. Each swipe calls sendPtzCommand with a move code
 * and its matching stop code. When the gesture ends, the activity's currentPtzCode goes to its
 * player widget.
 */
package com.torderel.iboxcamera;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.renvivo.sdk.RenvivoPlayer;
import com.torderel.iboxcamera.ui.SwipeTouchListener;

class PlayTouchListener extends SwipeTouchListener {

	final PlayActivity activity;

	PlayTouchListener(PlayActivity play,Context ctx){
		super(ctx);
		this.activity = play;
	}

	@Override
	public void onSwipeBottom() {
		super.onSwipeBottom();
		// Each swipe sends the code for the opposite direction (swipe down sends ptzUp, swipe left
		// sends ptzRight). Codes travel as enum ordinals, so the ints depend on the enum's
		// declaration order.
		activity.sendPtzCommand(RenvivoPlayer.PtzCode.ptzUp.ordinal(), RenvivoPlayer.PtzCode.ptzUpStop.ordinal());
		Logger.i(PlayActivity.TAG, "----------turn down-----------");
	}

	@Override
	public void onSwipeLeft() {
		super.onSwipeLeft();
		activity.sendPtzCommand(RenvivoPlayer.PtzCode.ptzRight.ordinal(), RenvivoPlayer.PtzCode.ptzRightStop.ordinal());
		Logger.i(PlayActivity.TAG, "----------turn right-----------");
	}

	@Override
	public void onSwipeRight() {
		super.onSwipeRight();
		activity.sendPtzCommand(RenvivoPlayer.PtzCode.ptzLeft.ordinal(), RenvivoPlayer.PtzCode.ptzLeftStop.ordinal());
		Logger.i(PlayActivity.TAG, "----------turn left-----------");
	}

	@Override
	public void onSwipeTop() {
		super.onSwipeTop();
		activity.sendPtzCommand(RenvivoPlayer.PtzCode.ptzDown.ordinal(), RenvivoPlayer.PtzCode.ptzDownStop.ordinal());
		Logger.i(PlayActivity.TAG, "----------turn up-----------");
	}

	@Override
	public void onEndGesture() {
		super.onEndGesture();
		activity.playerWidget.PtzCommand(activity.currentPtzCode);
	}

	@Override
	public void onDown() {
		super.onDown();
		// Every touch-down flips both bars. A list panel that is open takes priority over the
		// swipe guide, so only one of those two changes on a given tap.
		activity.toggleTitleBar();
		activity.toggleControllerPanel();

		if (activity.listPanelOpen) {
			activity.hideDefinitionPanel();
		} else if (activity.rotateControlsVisible) {
			activity.toggleSwipeGuide();
		}
	}
}
