package com.dalrito.sdk;

/**
 * Receives the requests to stop the SDK service.
 */
public interface StopCallback {

	/**
	 * Asks the receiver to stop.
	 */
	void requestStop();

}
