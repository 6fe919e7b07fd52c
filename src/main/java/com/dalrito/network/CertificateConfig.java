package com.dalrito.network;

/**
 * The certificate pinned for HTTPS requests.
 */
public class CertificateConfig {

	/**
	 * The certificate as PEM text.
	 */
	public final String certificate;

	/**
	 * Constructor.
	 * 
	 * @param certificate the certificate as PEM text
	 */
	public CertificateConfig(String certificate) {
		this.certificate = certificate;
	}

}
