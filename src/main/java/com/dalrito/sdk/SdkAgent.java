package com.dalrito.sdk;

import android.content.Context;
import android.os.Bundle;

/**
 * The SDK's entry points for an app.
 */
public class SdkAgent {

	/**
	 * Tells the SDK that the app has started.
	 *
	 * @param context a context of the app
	 */
	public static void appStarted(Context context) {
		Bundle b = new Bundle();
		b.putInt(SdkBootReceiver.EXTRA_START, SdkBootReceiver.START_APP);
		SdkBootReceiver.sendToService(context, b);
	}

	/**
	 * Tells the SDK that the app is closing, so it uploads what is queued.
	 *
	 * @param context a context of the app
	 */
	public static void appClosed(Context context) {
		SdkBootReceiver.sendToService(context, new Bundle());
	}

	/**
	 * Gives the app's event tracker.
	 *
	 * @param context a context of the app
	 * @return the tracker
	 */
	public static EventTracker getEventTracker(Context context) {
		return new EventTracker(context.getApplicationContext());
	}

}
