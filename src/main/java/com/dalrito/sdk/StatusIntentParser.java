package com.dalrito.sdk;

import android.content.Intent;

/**
 * Reads the status code of a status intent.
 */
class StatusIntentParser {

	/**
	 * Gives the status of an intent.
	 *
	 * @param intent the intent
	 * @return its StatusCode, or null if it carries none
	 * @throws IllegalArgumentException for an unknown code
	 */
	static StatusCode parse(Intent intent) {
		if (!intent.hasExtra(EXTRA_STATUS)) {
			return null;
		}
		return StatusCode.fromCode(intent.getIntExtra(EXTRA_STATUS, 0));
	}

	/**
	 * The extra of a status intent holding the code.
	 */
	static final String EXTRA_STATUS = "SC";

}
