// Stand-in for the Appnext ad SDK, which is not served by Maven Central: it shows no ads and only
// logs each call, so that the app's code runs.
package com.appnext.appnextsdk;

import android.content.Context;
import android.util.Log;

/**
 * The bubble ad of the ad network.
 */
public class Appnext {

	private static final String TAG = "Appnext";

	/**
	 * Creates the ad for the given context.
	 */
	public Appnext(Context context) {
		Log.i(TAG, "new Appnext");
	}

	/**
	 * Sets the application id.
	 */
	public void setAppID(String appId) {
		Log.i(TAG, "setAppID " + appId);
	}

	/**
	 * Shows the bubble ad.
	 */
	public void showBubble() {
		Log.i(TAG, "showBubble");
	}
}
