// Stand-in for the SDK's event server, which can't be had here: it takes each POST, prints its path and body, and answers {}.
package com.dalrito.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.zip.GZIPInputStream;

/**
 * A small HTTP server on 127.0.0.1 that accepts the SDK's event uploads.
 */
public class StandInServer {

	/**
	 * Each received request as "path body", in the order received.
	 */
	public final BlockingQueue<String> received = new LinkedBlockingQueue<>();

	/**
	 * The running server.
	 */
	public final HttpServer server;

	/**
	 * Starts a server on 127.0.0.1.
	 *
	 * @param port the port, or 0 for any free port
	 * @throws IOException if the port can't be bound
	 */
	private StandInServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/**
	 * Starts a server on 127.0.0.1.
	 *
	 * @param port the port, or 0 for any free port
	 * @return the running server
	 * @throws IOException if the port can't be bound
	 */
	public static StandInServer start(int port) throws IOException {
		return new StandInServer(port);
	}

	/**
	 * Gives the port the server listens on.
	 *
	 * @return the port
	 */
	public int getPort() {
		return server.getAddress().getPort();
	}

	/**
	 * Stops the server at once.
	 */
	public void stop() {
		server.stop(0);
	}

	/**
	 * Takes one request: a POST body, un-gzipped when sent so, is printed and kept, and answered
	 * with {}; anything else gets 405.
	 *
	 * @param exchange the request and its response
	 * @throws IOException on a broken connection
	 */
	private void handle(HttpExchange exchange) throws IOException {
		byte[] answer = "{}".getBytes(StandardCharsets.UTF_8);
		if (!"POST".equals(exchange.getRequestMethod())) {
			exchange.sendResponseHeaders(405, -1);
			exchange.close();
			return;
		}
		InputStream in = exchange.getRequestBody();
		if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
			in = new GZIPInputStream(in);
		}
		String line = exchange.getRequestURI().getPath() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
		System.out.println(line);
		received.add(line);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer);
		}
	}

	/**
	 * Runs the server until the process is ended.
	 *
	 * @param args the port
	 * @throws IOException if the port can't be bound
	 */
	public static void main(String[] args) throws IOException {
		StandInServer s = start(Integer.parseInt(args[0]));
		System.out.println("Listening on 127.0.0.1:" + s.getPort());
	}
}
