package com.dalrito.sdk;

/**
 * The channels that events are sent on. The channel travels by ordinal, so the order of the
 * constants must stay as it is.
 */
public enum EventChannel {

	/**
	 * The app's events.
	 */
	EVENTS("/events"),

	/**
	 * The install and referral events.
	 */
	INSTALLS("/installs");

	/**
	 * Constructor.
	 *
	 * @param path the server path of the channel
	 */
	EventChannel(String path) {
		this.path = path;
	}

	/**
	 * Gets the server path of the channel.
	 *
	 * @return the path, starting with a slash
	 */
	public String getPath() {
		return path;
	}

	/**
	 * The server path of the channel.
	 */
	private final String path;

}
