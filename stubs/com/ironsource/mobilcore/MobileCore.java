// Stand-in for the MobileCore ad SDK, which is not served by Maven Central: it shows no offer wall
// and only logs each call, so that the app's code runs.
package com.ironsource.mobilcore;

import android.app.Activity;
import android.util.Log;

/**
 * The offer wall of the ad network.
 */
public class MobileCore {

	private static final String TAG = "MobileCore";

	/**
	 * Log levels of the SDK.
	 */
	public enum LOG_TYPE {
		PRODUCTION
	}

	/**
	 * Ad units that can be set up.
	 */
	public enum AD_UNITS {
		OFFERWALL
	}

	/**
	 * Sets up the SDK with the developer hash, log level and ad units.
	 */
	public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS... units) {
		Log.i(TAG, "init " + devHash + " " + logType);
	}

	/**
	 * Shows the offer wall.
	 */
	public static void showOfferWall(Activity activity, Object listener, boolean showToast) {
		Log.i(TAG, "showOfferWall");
	}
}
