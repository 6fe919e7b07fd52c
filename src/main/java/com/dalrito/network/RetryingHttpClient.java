package com.dalrito.network;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.util.Random;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP client that retries requests on I/O failures and 5xx responses. It follows 302 redirects by
 * hand and pins the configured certificate for HTTPS URLs under the base URL.
 */
public class RetryingHttpClient {
	
	/**
	 * The base URL without any path elements.
	 */
	private final String baseUrl;

	/**
	 * The default retry count value.
	 */
	private final DynamicValue retryCount;
	
	/**
	 * The default retry delay value.
	 */
	private final DynamicValue retryDelay;
	
	/**
	 * The digest used to calculate file hashes.
	 */
	private final MessageDigest digest;
	
	/**
	 * The listener to use for retried attempts.
	 */
	private final RetryListener retryListener;
	
	/**
	 * The certificate pinned for HTTPS requests to the base URL, or null to use the system's trust.
	 */
	private final CertificateConfig certSource;
	
	/**
	 * Constructor. Creates a new retrying HTTP client.
	 * 
	 * @param baseUrl the base string for the resource
	 * @param retryCount the dynamic retry count (null to turn off retries entirely)
	 * @param retryDelay the initial retry delay in milliseconds
	 * @param digest an optional digest to use for hashes on storage operations (downloads), or null
	 * @param retryListener an optional listener for retry counter updates
	 * @param certSource certificate used to verify server certificates, or null to use the system's trust
	 */
	public RetryingHttpClient(String baseUrl, DynamicValue retryCount, DynamicValue retryDelay, MessageDigest digest, RetryListener retryListener, CertificateConfig certSource) {
		this.baseUrl = baseUrl;
		this.retryCount = retryCount;
		this.retryDelay = retryDelay;
		this.digest = digest;
		this.retryListener = retryListener;
		this.certSource = certSource;
	}
	
	/**
	 * Constructor. Creates a new retrying HTTP client without digests, retry listener or pinned
	 * certificate.
	 * 
	 * @param baseUrl the base string for the resource
	 * @param retryCount the dynamic retry count (null to turn off retries entirely)
	 * @param retryDelay the initial retry delay in milliseconds
	 */
	public RetryingHttpClient(String baseUrl, DynamicValue retryCount, DynamicValue retryDelay) {
		this(baseUrl, retryCount, retryDelay, null, null, null);
	}
	
	/**
	 * POST a JSON object.
	 * 
	 * @param path the path to send to
	 * @param payload the data to send
	 * @param compress if true, use gzip for transamission
	 * @return the response from the server
	 * @throws HttpException on HTTP error responses
	 * @throws IOException
	 */
	public String postJson(String path, JSONObject payload, boolean compress) throws HttpException, IOException {
		// The JSON text is sent as UTF-8 bytes by post.
		return post(path, payload.toString(), compress, JSON_MIME_TYPE);
	}
	
	/**
	 * POST some text.
	 * 
	 * @param path the path to send to
	 * @param payload the data to send
	 * @param compress if true, use gzip for transamission
	 * @return the response from the server
	 * @throws HttpException on HTTP error responses
	 * @throws IOException
	 */
	public String postText(String path, String payload, boolean compress) throws HttpException, IOException {
		return post(path, payload, compress, TEXT_MIME_TYPE);
	}

	/**
	 * GET a JSON object.
	 * 
	 * @param request to send
	 * @return the data received as a JSON object
	 * @throws HttpException on HTTP error responses
	 * @throws IOException
	 * @throws JSONException on malformed response
	 */
	public JSONObject getJson(String request) throws HttpException, IOException, JSONException {
		ByteArrayOutputStream response = new ByteArrayOutputStream();
		send(request, response, null, true, null);
		// The body is decoded with the platform default charset before parsing.
		return new JSONObject(response.toString());
	}
	
	/**
	 * GET a binary file.
	 * 
	 * @param path the path to send to
	 * @param f the file to write the response to
	 * @return a hex representation of the digest of the payload, or null without a digest
	 * @throws HttpException on HTTP error responses
	 * @throws IOException
	 */
	public String download(String path, File f) throws HttpException, IOException {
		OutputStream output = new FileOutputStream(f);
		if (digest != null) {
			// The digest is shared by every download of this client. It is reset after each one,
			// so each returned hash covers a single file.
			output = new DigestOutputStream(output, digest);
		}
		
		try {
			// No payload is sent, so nothing is gzipped here. Passing true only sets the
			// Content-Encoding header and leaves Accept-Encoding at the connection default.
			send(path, output, null, true, null);
			
			if (digest != null) {
				return HexEncoder.encode(digest.digest());
			} else {
				return null;
			}
		} finally {
			if (output != null) {
				output.flush();
				output.close();
			}
			if (digest != null) {
				digest.reset();
			}
		}
	}
	
	/**
	 * Prepare an HttpURLConnection.
	 * 
	 * @throws IOException if the connection cannot be opened
	 */
	private HttpURLConnection buildConnection(String path) throws IOException {
		String base = baseUrl;
		
		// Make sure there is a slash between the base URL and the path
		if (path.length() == 0 || path.charAt(0) != '/') {
			base += '/';
		}
		
		try {
			return openConnection(new URL(base + path));
		} catch (MalformedURLException e) {
			// A malformed URL is a caller error, so it is rethrown unchecked instead of entering
			// the IOException retry path.
			throw new IllegalArgumentException(e);
		}
	}
	
	/**
	 * Prepare an HttpURLConnection from an URL.
	 * 
	 * @param url the URL
	 * @throws IOException
	 */
	private HttpURLConnection openConnection(URL url) throws IOException {
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		con.setConnectTimeout(DEFAULT_CONNECT_TIMEOUT);
		con.setReadTimeout(DEFAULT_READ_TIMEOUT);
		
		// HTTPS requests to the base URL use the pinned certificate, if one is configured
		if (certSource != null && url.getProtocol().equals("https") && url.toString().startsWith(baseUrl)) {
			((HttpsURLConnection) con).setSSLSocketFactory(PinnedSocketFactory.createSocketFactory(certSource));
		}
		
		return con;
	}
	
	/**
	 * Generic POST helper.
	 * 
	 * @param path the path to send to
	 * @param payload the data to send
	 * @param compress if true, use gzip for transamission
	 * @return the response from the server
	 * @throws HttpException on HTTP error responses
	 * @throws IOException
	 */
	private String post(String path, String payload, boolean compress, String contentType) throws HttpException, IOException {
		ByteArrayOutputStream response = new ByteArrayOutputStream();
		send(path, response, payload.getBytes("UTF8"), compress, contentType);
		return response.toString();
	}
	
	/**
	 * Generic single request/response helper.
	 * 
	 * @param path the path to send to
	 * @param response output stream for the (filtered) response data
	 * @param payload the data to send, or null
	 * @param compress if true, use gzip for transamission
	 * @throws HttpException on HTTP error responses
	 * @throws IOException
	 */
	private void send(String path, OutputStream response, byte[] payload, boolean compress, String contentType) throws HttpException, IOException {
		HttpURLConnection con = buildConnection(path);
		// With retryCount null these stay 0, so the first I/O failure is rethrown without any
		// wait.
		int maxRetries = 0;
		int retryPeriod = 0;
		
		if (payload != null && compress) {
			ByteArrayOutputStream compressedPayload = new ByteArrayOutputStream();
			GZIPOutputStream gzip = new GZIPOutputStream(compressedPayload);
			gzip.write(payload);
			// The payload is compressed once, before the loop, so every retry and redirect resends
			// the same bytes.
			gzip.close();
			payload = compressedPayload.toByteArray();
		}
		
		try {
			Random random = new Random();
			if (retryCount != null) {
				// The dynamic values must hold an Integer and a Long, or the casts fail. With
				// maxRetries N, up to N+1 attempts are made.
				maxRetries = (Integer) retryCount.get();
				retryPeriod = ((Long) retryDelay.get()).intValue();
			}
			for (int retries = 0; ; retries++) {
				InputStream input = null;
				try {
					int responseCode;
					while (true) {
						// Redirects are handled here rather than by the connection, so headers and
						// payload are sent again to the new location. Only 302 is followed.
						con.setInstanceFollowRedirects(false);
						if (contentType != null) {
							con.setRequestProperty("Content-Type", contentType);
						}
						if (compress) {
							con.setRequestProperty("Content-Encoding", "gzip");
						} else {
							con.setRequestProperty("Accept-Encoding", "identity");
						}
						if (payload != null) {
							con.setDoOutput(true);
							con.setFixedLengthStreamingMode(payload.length);
							con.getOutputStream().write(payload);
						}
						responseCode = con.getResponseCode();
						if (responseCode != HttpURLConnection.HTTP_MOVED_TEMP) {
							break;
						}
						// Handle HTTP redirections
						String location = con.getHeaderField(HEADER_LOCATION);
						if (location == null || location.length() == 0) {
							throw new HttpException(HttpURLConnection.HTTP_MOVED_TEMP, "No redirect location");
						}
						con.disconnect();
						// The location is resolved against the current URL, so relative locations
						// work. openConnection decides pinning anew for the target.
						con = openConnection(new URL(con.getURL(), location));
					}
					// A 5xx response becomes a plain IOException to reach the retry catch below.
					// Other error codes leave as HttpException.
					if (500 <= responseCode && responseCode <= 599) {
						/*
						 * Consider all 5xx HTTP codes to denote transient errors, and fall
						 * through the retry mechanism using a new IOException.
						 */
						throw new IOException();
					} else if (isErrorResponse(responseCode)) {
						// Inform the caller about erroneous responses
						throw new HttpException(responseCode, con.getResponseMessage());
					} else {
						// Send data read from the response stream, once the whole body has arrived, so
						// a failed attempt leaves nothing in the response
						ByteArrayOutputStream body = new ByteArrayOutputStream();
						try {
							input = con.getInputStream();
							if (input != null) {
								byte[] buffer = new byte[65536];
								for (int len = input.read(buffer); len > 0; len = input.read(buffer)) {
									body.write(buffer, 0, len);
								}
							}
						} finally {
							if (input != null) {
								input.close();
							}
						}
						body.writeTo(response);
						// The listener hears only of successes that needed at least one retry,
						// with the retry count.
						if (retries > 0 && retryListener != null) {
							retryListener.onRetry(retries);
						}
						return;
					}
				} catch (IOException e) {
					// retries counts the failed attempts so far. Once it reaches maxRetries, the
					// last IOException is passed on.
					if (retries >= maxRetries) {
						throw e;
					}
				}
				try {
					/*
					 * Wait some time before retrying.
					 * Exponential back-off: double the waiting time and add a random part
					 * of up to the previous waiting time.
					 */
					Thread.sleep(retryPeriod);
				} catch (InterruptedException e) {
					// An interrupt ends the retries, and the thread keeps its interrupted status
					Thread.currentThread().interrupt();
					throw new InterruptedIOException();
				}
				// Example: a 1000 ms period doubles to 2000, plus 0 to 999, so the next wait is
				// 2000 to 2999 ms. A period of 0 stays 0.
				retryPeriod *= 2;
				retryPeriod += retryPeriod < 2 ? 0 : random.nextInt(retryPeriod / 2);
				con.disconnect();
				// Each retry opens a fresh connection from the original path, so a redirect target
				// from the failed attempt is not reused.
				con = buildConnection(path);
			}
		} finally {
			// The response stream is closed here on every exit, including file streams passed by
			// download.
			response.close();
			con.disconnect();
		}
	}
	
	/**
	 * Tells if the given status code denotes an error.
	 * Only 200 and 201 are accepted; -1 (status not discernible) is not treated as an error.
	 * 
	 * @param status the HTTP status code
	 * @return true if an error and an exception should be thrown in the client
	 */
	private boolean isErrorResponse(int status) {
		// Integer division: 200 and 201 give 100 and pass. 202 gives 101 and is an error, as is
		// any 3xx other than a followed 302.
		return status != -1 && status / 2 != 100;
	}

	private static final String HEADER_LOCATION = "Location";
	/**
	 * Both timeouts are 60 seconds and apply to every connection, including redirects and retries.
	 */
	private static final int DEFAULT_CONNECT_TIMEOUT = 60000;
	private static final int DEFAULT_READ_TIMEOUT = 60000;
	private static final String TEXT_MIME_TYPE = "text/plain; charset=UTF-8";
	private static final String JSON_MIME_TYPE = "application/json";

}
