package com.dalrito.network;

/**
 * Hears of requests that succeeded after being retried.
 */
public interface RetryListener {

	/**
	 * Called when a request succeeded after some retries.
	 * 
	 * @param retries the number of retries the request needed
	 */
	void onRetry(int retries);

}
