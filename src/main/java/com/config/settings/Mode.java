package com.config.settings;

/**
 * Logging mode: FULL writes every message, NONE writes nothing.
 */
public enum Mode {
	FULL,
	NONE
}
