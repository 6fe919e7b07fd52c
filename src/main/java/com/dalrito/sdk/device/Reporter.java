package com.dalrito.sdk.device;

import android.util.Log;

import java.util.Arrays;

/**
 * Reports the SDK's errors. Tags and codes are numbers and are written as they are.
 */
public class Reporter {

	/**
	 * Reports a problem with its details.
	 *
	 * @param tag the numeric tag
	 * @param code the numeric code
	 * @param args the details
	 */
	public static void report(int tag, int code, Object[] args) {
		Log.w(String.valueOf(tag), "[" + code + "] " + Arrays.toString(args));
	}

	/**
	 * Reports an exception with its details.
	 *
	 * @param tag the numeric tag
	 * @param e the exception
	 * @param code the numeric code
	 * @param args the details
	 */
	public static void reportException(int tag, Throwable e, int code, Object[] args) {
		Log.e(String.valueOf(tag), "[" + code + "] " + Arrays.toString(args), e);
	}

	/**
	 * Reports an exception.
	 *
	 * @param tag the numeric tag
	 * @param e the exception
	 */
	public static void reportException(int tag, Throwable e) {
		Log.e(String.valueOf(tag), String.valueOf(e), e);
	}

	/**
	 * Reports an error code.
	 *
	 * @param tag the numeric tag
	 * @param code the numeric code
	 */
	public static void reportError(int tag, int code) {
		Log.e(String.valueOf(tag), "[" + code + "]");
	}

}
