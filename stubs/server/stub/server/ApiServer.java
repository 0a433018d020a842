/*
 * Stand-in for the app's hotel API server (not the real service): a small HTTP server on
 * 127.0.0.1 that answers the app's endpoints from stubs/data/tourdata.json and keeps members in
 * memory. The app's hosts reach it as an HTTP proxy: start() sets http.proxyHost/http.proxyPort.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ApiServer {

	private final HttpServer server;

	private final JsonObject data;

	private final Gson gson = new Gson();

	private final AtomicInteger nextMember = new AtomicInteger(1000);

	/** Device usage reports, by the member id handed out for them. */
	public final Map<String, Map<String, String>> devices = new LinkedHashMap<>();

	public ApiServer() throws IOException {
		try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get("stubs/data/tourdata.json")),
				StandardCharsets.UTF_8)) {
			data = gson.fromJson(reader, JsonObject.class);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
	}

	/** Starts on an ephemeral port and points the JVM's HTTP proxy at it. */
	public ApiServer start() {
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return this;
	}

	public void stop() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
		if ("POST".equals(exchange.getRequestMethod())) {
			params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
		}
		Object answer;
		synchronized (this) {
			answer = route(path, params);
		}
		byte[] body = (answer == null ? "" : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	private Object route(String path, Map<String, String> p) {
		switch (path) {
		case "/mobile/addDeviceUsage.ydd": {
			String memberId = p.getOrDefault("memberId", "");
			if (memberId.isEmpty()) {
				memberId = String.valueOf(nextMember.getAndIncrement());
			}
			devices.put(memberId, p);
			JsonObject text = new JsonObject();
			text.addProperty("text", memberId);
			return text;
		}
		case "/json/areaAll": {
			JsonObject list = new JsonObject();
			list.add("provinces", data.get("provinces"));
			list.add("cities", data.get("cities"));
			list.add("result", result(true, null));
			return list;
		}
		default:
			return null;
		}
	}

	private static JsonObject result(boolean success, String errorMsg) {
		JsonObject result = new JsonObject();
		result.addProperty("success", success);
		if (errorMsg != null) {
			result.addProperty("errorMsg", errorMsg);
		}
		return result;
	}

	private static Map<String, String> parse(String query) {
		Map<String, String> map = new LinkedHashMap<>();
		if (query == null || query.isEmpty()) {
			return map;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return map;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}
}
