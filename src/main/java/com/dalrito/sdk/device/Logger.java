package com.dalrito.sdk.device;

import android.util.Log;

/**
 * The SDK's log. Tags and codes are numbers and are written as they are.
 */
public class Logger {

	/**
	 * Logs a message.
	 *
	 * @param tag the numeric tag
	 * @param code the numeric code
	 * @param message the message
	 */
	public static void log(int tag, int code, String message) {
		Log.d(String.valueOf(tag), "[" + code + "] " + message);
	}

	/**
	 * Logs that a point in the code was passed.
	 *
	 * @param tag the numeric tag
	 * @param code the numeric code
	 */
	public static void trace(int tag, int code) {
		Log.v(String.valueOf(tag), "[" + code + "]");
	}

}
