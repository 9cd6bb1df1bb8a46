package com.config.settings;

import android.util.Log;

/**
 * Writes to android.util.Log under the tag given to init, unless the mode is NONE.
 */
public class Logger {

	private static String logTag = "Logger";

	private static final SettingsBuilder settings = new SettingsBuilder();

	/**
	 * Sets the tag every message is written under
	 * 
	 * @return the settings, for chaining
	 */
	public static SettingsBuilder init(String tag) {
		logTag = tag;
		return settings;
	}

	public static void log(String tag, String msg) {
		if (settings.mode != Mode.NONE) {
			Log.i(logTag, tag + ": " + msg);
		}
	}

	public static void log(String msg) {
		if (settings.mode != Mode.NONE) {
			Log.i(logTag, msg);
		}
	}

	public static void logDebug(String tag, String msg) {
		if (settings.mode != Mode.NONE) {
			Log.d(logTag, tag + ": " + msg);
		}
	}
}
