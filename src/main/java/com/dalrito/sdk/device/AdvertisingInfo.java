package com.dalrito.sdk.device;

/**
 * The device's advertising id and its limit-tracking flag.
 */
public class AdvertisingInfo {

	/**
	 * Constructor.
	 *
	 * @param id the advertising id, or null when unknown
	 * @param limitAdTracking true if the user limits ad tracking
	 */
	public AdvertisingInfo(String id, boolean limitAdTracking) {
		this.id = id;
		this.limitAdTracking = limitAdTracking;
	}

	/**
	 * Gets the advertising id.
	 *
	 * @return the id, or null when unknown
	 */
	public String getId() {
		return id;
	}

	/**
	 * Tells whether the user limits ad tracking.
	 *
	 * @return the limit-tracking flag
	 */
	public boolean isLimitAdTrackingEnabled() {
		return limitAdTracking;
	}

	/**
	 * The advertising id.
	 */
	private final String id;

	/**
	 * The limit-tracking flag.
	 */
	private final boolean limitAdTracking;

}
