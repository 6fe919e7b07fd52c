package com.dalrito.sdk;

/**
 * The types of the events sent to the server.
 */
public enum EventType {

	/**
	 * A revenue event.
	 */
	TRANSACTION,

	/**
	 * A named event with a count.
	 */
	ACCUMULATED,

	/**
	 * A named event without a value.
	 */
	BINARY,

	/**
	 * A social event.
	 */
	SOCIAL,

	/**
	 * An ad event.
	 */
	AD,

	/**
	 * An install referral.
	 */
	REFERRAL,

	/**
	 * The first installation of the app.
	 */
	FIRST_INSTALLATION

}
