// Stand-in for the StartApp ad SDK, which is not served by Maven Central: it shows no ads and only
// logs each call, so that the app's code runs.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.startapp.android.publish.splash.SplashConfig;

/**
 * Interstitial ads and the splash screen of the ad network.
 */
public class StartAppAd {

	private static final String TAG = "StartAppAd";

	/**
	 * Creates an interstitial ad for the given context.
	 */
	public StartAppAd(Context context) {
		Log.i(TAG, "new StartAppAd");
	}

	/**
	 * Sets up the ad network with the developer and application ids.
	 */
	public static void init(Activity activity, String devId, String appId) {
		Log.i(TAG, "init " + devId + " " + appId);
	}

	/**
	 * Shows the splash screen described by the config.
	 */
	public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
		Log.i(TAG, "showSplash");
	}

	/**
	 * Loads the next interstitial.
	 */
	public void loadAd() {
		Log.i(TAG, "loadAd");
	}

	/**
	 * Shows the loaded interstitial.
	 */
	public void showAd() {
		Log.i(TAG, "showAd");
	}
}
