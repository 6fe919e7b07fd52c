// Stand-in for the StartApp ad SDK's splash settings, which are not served by Maven Central: its
// setters only log and chain, since the stand-in shows no splash screen.
package com.startapp.android.publish.splash;

import android.util.Log;

/**
 * Settings of the splash screen.
 */
public class SplashConfig {

	private static final String TAG = "SplashConfig";

	/**
	 * Colour themes of the splash screen.
	 */
	public enum Theme {
		SKY
	}

	/**
	 * Screen orientations of the splash screen.
	 */
	public enum Orientation {
		LANDSCAPE
	}

	/**
	 * Sets the theme.
	 */
	public SplashConfig setTheme(Theme theme) {
		Log.i(TAG, "setTheme " + theme);
		return this;
	}

	/**
	 * Sets the application name shown on the splash screen.
	 */
	public SplashConfig setAppName(String appName) {
		Log.i(TAG, "setAppName " + appName);
		return this;
	}

	/**
	 * Sets the logo's drawable resource id.
	 */
	public SplashConfig setLogo(int logo) {
		Log.i(TAG, "setLogo " + logo);
		return this;
	}

	/**
	 * Sets the orientation.
	 */
	public SplashConfig setOrientation(Orientation orientation) {
		Log.i(TAG, "setOrientation " + orientation);
		return this;
	}
}
