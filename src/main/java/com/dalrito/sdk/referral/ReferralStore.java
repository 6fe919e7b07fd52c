package com.dalrito.sdk.referral;

import android.content.Context;

import com.dalrito.sdk.SdkConfig;

/**
 * Keeps the install referrer in the SDK's SharedPreferences.
 */
public class ReferralStore {

	/**
	 * Hands over the application context; ServiceSetup calls this before the store is used.
	 *
	 * @param context the application context
	 */
	public static void init(Context context) {
		ReferralStore.context = context;
	}

	/**
	 * Stores the referrer.
	 *
	 * @param referrer the referrer
	 */
	public static void save(String referrer) {
		context.getSharedPreferences(SdkConfig.PREFERENCES, Context.MODE_PRIVATE).edit().putString(SP_KEY_REFERRER, referrer).apply();
	}

	/**
	 * Reads the stored referrer.
	 *
	 * @return the referrer, or null if none was stored
	 */
	public static String getReferrer() {
		return context.getSharedPreferences(SdkConfig.PREFERENCES, Context.MODE_PRIVATE).getString(SP_KEY_REFERRER, null);
	}

	/**
	 * The application context.
	 */
	private static Context context;

	/**
	 * The referrer's key in the SDK's preferences.
	 */
	private static final String SP_KEY_REFERRER = "R";

}
