package com.dalrito.sdk;

import android.content.Context;

import com.dalrito.sdk.device.Reporter;

/**
 * Reports an error of the SDK service and stops the SDK.
 */
class ErrorReporter {

	/**
	 * Reports the error with the state and start extras, then requests a stop.
	 *
	 * @param context the context
	 * @param stopCallback asked to stop the service
	 * @param error the error
	 * @param state the state from StateDescriber, or null
	 * @param startExtras the start extras from SdkBootReceiver.readStartExtras
	 */
	static void report(Context context, StopCallback stopCallback, Throwable error, String state, String startExtras) {
		Reporter.reportException(TAG_ERROR, error, TAG_ERROR_SERVICE, new Object[]{state, startExtras});
		SdkConfig.getInstance().stopRequested.set(Integer.valueOf(1));
		stopCallback.requestStop();
	}

	/**
	 * Logging tags.
	 */
	private static final int TAG_ERROR = 620;
	private static final int TAG_ERROR_SERVICE = 621;

}
