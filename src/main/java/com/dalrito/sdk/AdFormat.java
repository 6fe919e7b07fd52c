package com.dalrito.sdk;

/**
 * The formats of the ads that an app shows.
 */
public enum AdFormat {

	/**
	 * A banner.
	 */
	BANNER,

	/**
	 * An interstitial.
	 */
	INTERSTITIAL,

	/**
	 * An offer wall.
	 */
	OFFER_WALL,

	/**
	 * A splash screen.
	 */
	SPLASH

}
