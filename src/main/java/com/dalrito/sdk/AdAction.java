package com.dalrito.sdk;

/**
 * The actions that an ad leads to.
 */
public enum AdAction {

	/**
	 * The ad was shown.
	 */
	SHOWN,

	/**
	 * The ad was clicked.
	 */
	CLICKED,

	/**
	 * The ad was closed.
	 */
	CLOSED

}
