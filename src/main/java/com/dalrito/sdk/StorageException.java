package com.dalrito.sdk;

/**
 * Thrown when the SDK's state cannot be stored, such as when a SharedPreferences commit fails.
 */
public class StorageException extends Exception {

	/**
	 * Constructor.
	 */
	public StorageException() {
		super();
	}

}
