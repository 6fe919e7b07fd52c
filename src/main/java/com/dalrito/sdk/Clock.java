package com.dalrito.sdk;

/**
 * The wall clock of the SDK.
 */
public class Clock {

	/**
	 * Gets the current wall-clock time.
	 *
	 * @return the seconds since the epoch
	 */
	public static long currentTimeSeconds() {
		return System.currentTimeMillis() / 1000;
	}

}
