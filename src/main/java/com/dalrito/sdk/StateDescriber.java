package com.dalrito.sdk;

import android.content.Context;

/**
 * Describes the SDK's state for an error report.
 */
class StateDescriber {

	/**
	 * Describes the consent flag, the database sizes and the settings.
	 *
	 * @param context the context
	 * @return the description
	 */
	static String describe(Context context) {
		return "consent=" + SdkService.isConsentGiven(context)
				+ " databases=" + SizeLimitedDatabaseHelper.getDatabaseSizes(context)
				+ " config=[" + SdkConfig.getInstance() + "]";
	}

}
