package com.dalrito.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

/**
 * Tests RetryingHttpClient against a loopback JDK HTTP server.
 */
public class RetryingHttpClientTest {

	/** Key store password. */
	private static final char[] PW = "secret".toCharArray();
	/** Bytes served for downloads. */
	private static final byte[] DATA = "file bytes \u0001\u00ff".getBytes();

	/** The running server. */
	private HttpServer server;
	/** Paths requested, in order. */
	private final List<String> log = Collections.synchronizedList(new ArrayList<>());

	/** Stops the server. */
	@After
	public void stop() {
		server.stop(0);
	}

	/** Starts the server; returns its base URL. */
	private String start(HttpServer s) {
		server = s;
		s.createContext("/", this::handle);
		s.start();
		return (s instanceof HttpsServer ? "https" : "http") + "://127.0.0.1:" + s.getAddress().getPort();
	}

	/** Starts a plain HTTP server. */
	private String start() throws IOException {
		return start(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
	}

	/** Answers by path: /p echoes the content type and un-gzipped body, /r fails once, /f always, /m redirects to /p, /n is 404, /d gives DATA, /h cuts DATA off on every other call. */
	private void handle(HttpExchange x) throws IOException {
		String p = x.getRequestURI().getPath();
		log.add(p);
		byte[] in = x.getRequestBody().readAllBytes();
		int code = 200;
		String body = "{\"a\":1}";
		switch (p) {
		case "/p":
			body = x.getRequestHeaders().getFirst("Content-Type") + " "
					+ new String(new GZIPInputStream(new java.io.ByteArrayInputStream(in)).readAllBytes(), "UTF-8");
			break;
		case "/r":
			code = Collections.frequency(log, p) == 1 ? 503 : 200;
			break;
		case "/f":
			code = 503;
			break;
		case "/m":
			code = 302;
			x.getResponseHeaders().add("Location", "/p");
			break;
		case "/n":
			code = 404;
			break;
		case "/h":
			if (Collections.frequency(log, p) % 2 == 1) {
				x.sendResponseHeaders(200, 0);
				x.getResponseBody().write(DATA, 0, 4);
				x.getResponseBody().flush();
				throw new IOException("cut off");
			}
			p = "/d";
			break;
		default:
		}
		byte[] out = p.equals("/d") ? DATA : code == 200 ? body.getBytes("UTF-8") : new byte[0];
		x.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
		x.getResponseBody().write(out);
		x.close();
	}

	/** Makes a key store with a fresh self-signed certificate for 127.0.0.1. */
	private static KeyStore keyStore() throws Exception {
		File f = File.createTempFile("key", ".p12");
		f.delete();
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "k",
				"-keyalg", "EC", "-dname", "CN=t", "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12",
				"-keystore", f.getPath(), "-storepass", "secret").inheritIO().start();
		assertEquals(0, p.waitFor());
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(f)) {
			ks.load(in, PW);
		}
		f.delete();
		return ks;
	}

	/** The certificate of the key store as PEM. */
	private static CertificateConfig pem(KeyStore ks) throws Exception {
		return new CertificateConfig("-----BEGIN CERTIFICATE-----\n"
				+ Base64.getMimeEncoder().encodeToString(ks.getCertificate("k").getEncoded()) + "\n-----END CERTIFICATE-----");
	}

	/** postJson sends gzipped JSON with its type; getJson parses. */
	@Test
	public void postsGzippedJsonAndParsesAnswer() throws Exception {
		RetryingHttpClient c = new RetryingHttpClient(start(), null, null);
		assertEquals("application/json {\"x\":1}", c.postJson("p", new JSONObject().put("x", 1), true));
		assertEquals(1, c.getJson("/g").getInt("a"));
	}

	/** A 503 is retried and heard; spent retries pass the IOException on. */
	@Test
	public void retriesServerErrorsUntilSpent() throws Exception {
		int[] heard = {0};
		RetryingHttpClient c = new RetryingHttpClient(start(), () -> 2, () -> 1L, null, r -> heard[0] = r, null);
		assertEquals(1, c.getJson("r").getInt("a"));
		assertEquals(1, heard[0]);
		try {
			c.getJson("f");
			fail();
		} catch (IOException e) {
			assertEquals(3, Collections.frequency(log, "/f"));
		}
	}

	/** A 302 resends the payload; a 404 is not retried. */
	@Test
	public void followsRedirectButNotClientError() throws Exception {
		RetryingHttpClient c = new RetryingHttpClient(start(), () -> 3, () -> 1L);
		assertEquals("application/json {\"x\":1}", c.postJson("m", new JSONObject().put("x", 1), true));
		assertEquals(Arrays.asList("/m", "/p"), log);
		try {
			c.getJson("n");
			fail();
		} catch (HttpException e) {
			assertEquals(404, e.getStatus());
			assertEquals(1, Collections.frequency(log, "/n"));
		}
	}

	/** download writes the file and returns its MD5 in hex. */
	@Test
	public void downloadWritesFileAndDigest() throws Exception {
		RetryingHttpClient c = new RetryingHttpClient(start(), null, null, MessageDigest.getInstance("MD5"), null, null);
		File f = File.createTempFile("dl_", null);
		f.deleteOnExit();
		String hash = c.download("d", f);
		assertArrayEquals(DATA, Files.readAllBytes(f.toPath()));
		assertEquals(md5(), hash);
	}

	/** A body cut off partway leaves none of its bytes in the retried file, nor in the next digest. */
	@Test
	public void cutOffBodyLeavesNoBytesBehind() throws Exception {
		String url = start();
		File f = File.createTempFile("dl_", null);
		f.deleteOnExit();
		assertEquals(md5(), new RetryingHttpClient(url, () -> 1, () -> 1L, MessageDigest.getInstance("MD5"), null, null).download("h", f));
		assertArrayEquals(DATA, Files.readAllBytes(f.toPath()));
		RetryingHttpClient c = new RetryingHttpClient(url, null, null, MessageDigest.getInstance("MD5"), null, null);
		try {
			c.download("h", f);
			fail();
		} catch (IOException e) {
			assertEquals(md5(), c.download("d", f));
		}
	}

	/** The MD5 of DATA in hex. */
	private static String md5() throws Exception {
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(DATA)));
	}

	/** Only the pinned certificate is trusted; a malformed one fails setup; without one the system's trust applies. */
	@Test
	public void httpsTrustsOnlyThePinnedCertificate() throws Exception {
		KeyStore a = keyStore();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(a, PW);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.setHttpsConfigurator(new HttpsConfigurator(ssl));
		String url = start(s);
		assertEquals(1, new RetryingHttpClient(url, null, null, null, null, pem(a)).getJson("g").getInt("a"));
		try {
			new RetryingHttpClient(url, null, null, null, null, pem(keyStore())).getJson("g");
			fail();
		} catch (IOException e) {
			// the other certificate is not trusted
		}
		try {
			new RetryingHttpClient(url, null, null, null, null, new CertificateConfig("x")).getJson("g");
			fail();
		} catch (CertificateSetupException e) {
			// malformed certificate
		}
		SSLSocketFactory system = HttpsURLConnection.getDefaultSSLSocketFactory();
		HttpsURLConnection.setDefaultSSLSocketFactory(PinnedSocketFactory.createSocketFactory(pem(a)));
		try {
			assertEquals(1, new RetryingHttpClient(url, null, null).getJson("g").getInt("a"));
		} finally {
			HttpsURLConnection.setDefaultSSLSocketFactory(system);
		}
	}
}
