package com.dalrito.network;

/**
 * An HTTP error response. It is not an IOException, so it is not retried.
 */
public class HttpException extends Exception {

	/**
	 * Serial version.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The HTTP status code.
	 */
	private final int status;

	/**
	 * Constructor.
	 * 
	 * @param status the HTTP status code
	 * @param message the message
	 */
	public HttpException(int status, String message) {
		super(message);
		this.status = status;
	}

	/**
	 * Returns the HTTP status code.
	 * 
	 * @return the status code
	 */
	public int getStatus() {
		return status;
	}

}
