package com.renvivo.player;

/**
 * Told of the player's events: state is the event code and errorCode its wparam.
 */
public interface OnPlayerWidgetListener {

	/**
	 * Tests treat state RenvivoPlayer.StreamPlaying as the stream having started.
	 */
	void onPlayerState(int state, int errorCode);

	void onCommandState(int command, int errorCode);
}
