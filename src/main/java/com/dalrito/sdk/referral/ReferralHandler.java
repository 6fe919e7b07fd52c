package com.dalrito.sdk.referral;

import com.dalrito.sdk.device.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Reads the campaign parameters of an install referrer.
 */
public class ReferralHandler {

	/**
	 * Splits the referrer into its URL-encoded key=value pairs, separated by '&', and logs each
	 * decoded pair.
	 *
	 * @param referrer the referrer
	 */
	public static void handle(String referrer) {
		for (String pair : referrer.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				Logger.log(TAG_REFERRAL, TAG_REFERRAL_PARAM, URLDecoder.decode(key, "UTF-8") + "=" + URLDecoder.decode(value, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is always supported.
			}
		}
	}

	/**
	 * Logging tags.
	 */
	private static final int TAG_REFERRAL = 440;
	private static final int TAG_REFERRAL_PARAM = 441;

}
