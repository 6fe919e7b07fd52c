package com.dalrito.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts the SDK service at boot and hands it install referrers. Its statics start the service
 * for the rest of the SDK and read the marks of a start.
 */
public class SdkBootReceiver extends BroadcastReceiver {

	/**
	 * Handles the boot and install-referrer broadcasts.
	 *
	 * @param context the context
	 * @param intent the broadcast
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle b = new Bundle();
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			b.putInt(EXTRA_START, START_BOOT);
			sendToService(context, b);
		} else if (ACTION_INSTALL_REFERRER.equals(intent.getAction())) {
			b.putString(SdkEngine.EXTRA_REFERRER, intent.getStringExtra(SdkEngine.EXTRA_REFERRER));
			sendToService(context, b);
		}
	}

	/**
	 * Starts the SDK service with the given extras.
	 *
	 * @param context the context
	 * @param extras the extras of the start intent
	 */
	public static void sendToService(Context context, Bundle extras) {
		Intent i = new Intent(context, SdkService.class);
		i.putExtras(extras);
		context.startService(i);
	}

	/**
	 * Tells whether a start intent comes from the boot broadcast.
	 *
	 * @param intent the start intent, or null
	 * @return true for a boot start
	 */
	public static boolean isBootIntent(Intent intent) {
		return intent != null && intent.getIntExtra(EXTRA_START, 0) == START_BOOT;
	}

	/**
	 * Tells whether a start intent comes from the app's start.
	 *
	 * @param intent the start intent, or null
	 * @return true for an app start
	 */
	public static boolean isAppStart(Intent intent) {
		return intent != null && intent.getIntExtra(EXTRA_START, 0) == START_APP;
	}

	/**
	 * Describes the extras of a start for an error report.
	 *
	 * @param extras the extras, or null
	 * @return the extras as key=value pairs, or "null"
	 */
	public static String readStartExtras(Bundle extras) {
		if (extras == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder();
		for (String key : extras.keySet()) {
			sb.append(key).append('=').append(extras.get(key)).append(' ');
		}
		return sb.toString().trim();
	}

	/**
	 * The extra marking how the service was started, and its values.
	 */
	static final String EXTRA_START = "SBS";
	static final int START_BOOT = 1;
	static final int START_APP = 2;

	/**
	 * The install-referrer broadcast of the store.
	 */
	static final String ACTION_INSTALL_REFERRER = "com.android.vending.INSTALL_REFERRER";

}
