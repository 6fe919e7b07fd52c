package com.dalrito.network;

/**
 * The pinned certificate could not be loaded or set up.
 */
public class CertificateSetupException extends RuntimeException {

	/**
	 * Serial version.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 * 
	 * @param cause the failure
	 */
	public CertificateSetupException(Throwable cause) {
		super(cause);
	}

}
