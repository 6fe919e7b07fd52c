package com.dalrito.sdk;

import android.content.Context;

/**
 * The settings of the SDK, one instance per process.
 */
public class SdkConfig {

	/**
	 * Constructor.
	 *
	 * @param context the application context
	 */
	private SdkConfig(Context context) {
		useWakeLock = new ConfigValue(context, "useWakeLock", Integer.valueOf(1));
		stopRequested = new ConfigValue(context, "stopRequested", Integer.valueOf(0));
		serverUrl = new ConfigValue(context, "serverUrl", "https://YOUR_SDK_SERVER");
		retryCount = new ConfigValue(context, "retryCount", Integer.valueOf(3));
		retryDelay = new ConfigValue(context, "retryDelay", Long.valueOf(1000));
		maxDatabaseSize = new ConfigValue(context, "maxDatabaseSize", Long.valueOf(1024 * 1024));
		certificate = new ConfigValue(context, "certificate", null);
	}

	/**
	 * Makes the one instance, if it is not there yet.
	 *
	 * @param context a context of the application
	 */
	public static synchronized void init(Context context) {
		if (instance == null) {
			instance = new SdkConfig(context.getApplicationContext());
		}
	}

	/**
	 * Gives the one instance.
	 *
	 * @return the instance, or null before init
	 */
	public static SdkConfig getInstance() {
		return instance;
	}

	/**
	 * Describes all settings.
	 *
	 * @return the settings as name=value pairs
	 */
	@Override
	public String toString() {
		return useWakeLock + " " + stopRequested + " " + serverUrl + " " + retryCount + " " + retryDelay + " " + maxDatabaseSize + " " + certificate;
	}

	/**
	 * 0 turns wake locks off (Integer).
	 */
	public final ConfigValue useWakeLock;

	/**
	 * Not 0 once a stop of the SDK is requested (Integer).
	 */
	public final ConfigValue stopRequested;

	/**
	 * The base URL of the event server (String).
	 */
	public final ConfigValue serverUrl;

	/**
	 * How often an upload is retried (Integer).
	 */
	public final ConfigValue retryCount;

	/**
	 * The first wait before a retry in milliseconds (Long).
	 */
	public final ConfigValue retryDelay;

	/**
	 * The largest allowed event database file in bytes (Long).
	 */
	public final ConfigValue maxDatabaseSize;

	/**
	 * The server's certificate as PEM text to pin (String), or null to use the system's trust.
	 */
	public final ConfigValue certificate;

	/**
	 * The name of the SDK's preferences holding the settings.
	 */
	public static final String PREFERENCES = "ASC";

	/**
	 * The one instance.
	 */
	private static volatile SdkConfig instance;

}
