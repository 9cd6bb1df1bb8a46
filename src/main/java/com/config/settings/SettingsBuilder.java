package com.config.settings;

public class SettingsBuilder {

	/**
	 * Defaults: two retries, enabled, and full mode.
	 */
	int retries = 2;

	boolean enabled = true;
	/**
	 * Current mode
	 */
	Mode mode = Mode.FULL;

	public SettingsBuilder() {
	}

	/**
	 * Set the mode
	 * 
	 * @param mode
	 *            Current mode
	 * @return builder for chaining
	 */
	public SettingsBuilder setMode(Mode mode) {
		this.mode = mode;
		return this;
	}
}
