package com.dalrito.sdk.setup;

import android.content.Context;

import com.dalrito.sdk.referral.ReferralStore;

/**
 * Sets up the parts of the SDK that are called without a context.
 */
public class ServiceSetup {

	/**
	 * Hands the application context to the parts that need it.
	 *
	 * @param context a context of the app
	 */
	public static void init(Context context) {
		ReferralStore.init(context.getApplicationContext());
	}

}
