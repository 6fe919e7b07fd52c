/*
 * Builds a TLS socket factory whose only trust anchor is one X.509 certificate parsed from the
 * config's text. Any parsing or setup failure is rethrown as CertificateSetupException.
 */
package com.dalrito.network;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class PinnedSocketFactory {

	public static SSLSocketFactory createSocketFactory(CertificateConfig certSource) {
		
		// Load the trusted certificate
		try {
			ByteArrayInputStream certStream = new ByteArrayInputStream(certSource.certificate.getBytes());
			Certificate ca = CertificateFactory.getInstance("X.509").generateCertificate(certStream);
			certStream.close();
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// A keystore must be loaded before entries can be added, and loading from null creates
			// an empty one.
			keyStore.load(null, null);
			keyStore.setCertificateEntry("cert", ca);
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(keyStore);
			SSLContext sslContext = SSLContext.getInstance("TLS");
			// Null key managers mean no client certificate is offered, and a null random source
			// uses the default.
			sslContext.init(null, tmf.getTrustManagers(), null);
			return sslContext.getSocketFactory();
		} catch (Exception e) {
			throw new CertificateSetupException(e);
		}
	}

}
