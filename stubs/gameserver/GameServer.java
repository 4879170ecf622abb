/*
 * Stand-in for the game's server, not a rebuild of it: plain Java (the JDK's HTTP server) on
 * 127.0.0.1. Each POST carries the form field "request" = {"method": ..., "params": {...}}; the
 * answer is the JSON document that the data folder holds for that method (DATA_DIR/<method>.json),
 * sent as it is, so every run brings its own input. A method with no document gets an error
 * envelope that says so, as the error and as an error message (type 3). The session cookie PHPSESSID is set on the first answer.
 *
 * Start: java stubs/gameserver/GameServer.java DATA_DIR [PORT]
 * The port is the second argument, else the system property gameserver.port, else 8080.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameServer {

	private static final String SESSION_COOKIE = "PHPSESSID";
	private static final Pattern METHOD = Pattern.compile("\"method\"\\s*:\\s*\"?([^\",}\\s]+)");

	private final HttpServer server;
	private final Path dataDir;

	private GameServer(Path dataDir, int port) throws IOException {
		this.dataDir = dataDir;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
	}

	/** Starts a server on 127.0.0.1 at the given port (0 picks a free one). */
	public static GameServer start(Path dataDir, int port) throws IOException {
		GameServer gameServer = new GameServer(dataDir, port);
		gameServer.server.start();
		return gameServer;
	}

	/** The address that the app's base URL must point at. */
	public String getBaseURL() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		if (!"POST".equals(exchange.getRequestMethod())) {
			send(exchange, 405, "");
			return;
		}
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String request = formField(body, "request");
		Matcher matcher = METHOD.matcher(request == null ? "" : request);
		String answer;
		if (!matcher.find()) {
			answer = errorEnvelope("", "no_method", "The request names no method");
		} else {
			String method = matcher.group(1);
			Path document = dataDir.resolve(method + ".json");
			if (method.matches("[A-Za-z0-9_.-]+") && Files.isRegularFile(document)) {
				answer = Files.readString(document, StandardCharsets.UTF_8);
			} else {
				answer = errorEnvelope(method, "no_document",
						"The data folder holds no document for method " + method);
			}
		}
		String cookie = exchange.getRequestHeaders().getFirst("Cookie");
		if (cookie == null || !cookie.contains(SESSION_COOKIE + "=")) {
			exchange.getResponseHeaders().add("Set-Cookie",
					SESSION_COOKIE + "=" + UUID.randomUUID().toString().replace("-", "") + "; path=/");
		}
		exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
		send(exchange, 200, answer);
	}

	private static String formField(String body, String name) {
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
				return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	/**
	 * The error as the client reads it: the envelope's "error" and, inside "data", one message of
	 * the error type (3).
	 */
	private static String errorEnvelope(String method, String code, String message) {
		return "{\"apiVersion\":\"1.0\",\"id\":null,\"method\":\"" + method + "\",\"data\":{\"messages\":[{\"id\":\""
				+ code + "\",\"type\":3,\"text\":\"" + message + "\"}]},\"error\":{\"code\":\"" + code
				+ "\",\"message\":\"" + message + "\"}}";
	}

	private static void send(HttpExchange exchange, int status, String answer) throws IOException {
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 1) {
			System.err.println("usage: java stubs/gameserver/GameServer.java DATA_DIR [PORT]");
			System.exit(2);
		}
		int port = args.length > 1 ? Integer.parseInt(args[1])
				: Integer.getInteger("gameserver.port", 8080);
		GameServer gameServer = start(Paths.get(args[0]), port);
		System.out.println("Game server stand-in at " + gameServer.getBaseURL() + ", data from " + args[0]);
	}
}
