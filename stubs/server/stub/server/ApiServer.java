/*
 * Stand-in for the app's hotel API server (not the real service): a small HTTP server on
 * 127.0.0.1 that answers the app's endpoints from stubs/data/tourdata.json and keeps members in
 * memory. The app's hosts reach it as an HTTP proxy: start() sets http.proxyHost/http.proxyPort.
 * The API host is asked over HTTPS: start() also points the HTTPS proxy at a tunnel that joins
 * CONNECTs for that host to a TLS listener, whose certificate keytool makes for the run and which
 * the JVM's HTTPS connections are set to trust.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class ApiServer {

	/** The placeholder every image path (/files/...) answers with: a small solid orange rectangle. */
	private static final byte[] PNG = placeholder();

	private final HttpServer server;

	/** The API host that the app asks over HTTPS. */
	private static final String API_HOST = "api.tourapp.example";

	/** TLS for the listener and for the JVM's HTTPS connections, made once. */
	private static SSLContext serverTls, clientTls;

	private final HttpsServer secure;

	private final ServerSocket tunnel;

	private final JsonObject data;

	private final Gson gson = new Gson();

	private final AtomicInteger nextMember = new AtomicInteger(1000);

	/** Orders, oldest first. */
	public final List<JsonObject> orders = new ArrayList<>();

	/** Coupons bound to members, by member id. */
	public final Map<String, List<JsonObject>> bound = new HashMap<>();

	/** Feedback received. */
	public final List<Map<String, String>> feedback = new ArrayList<>();

	private final AtomicInteger nextOrder = new AtomicInteger(880001);

	private final AtomicInteger nextCoupon = new AtomicInteger(5001);

	/** Rooms taken by orders, by "roomId|yyyy-MM-dd". */
	private final Map<String, Integer> booked = new HashMap<>();

	/** Device usage reports, by the member id handed out for them. */
	public final Map<String, Map<String, String>> devices = new LinkedHashMap<>();

	public ApiServer() throws IOException {
		// All hotels, members, coupons and rebates come from this file, and every change lives
		// only in memory. Nothing is saved, so a new ApiServer starts again from the file.
		try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get("stubs/data/tourdata.json")),
				StandardCharsets.UTF_8)) {
			data = gson.fromJson(reader, JsonObject.class);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		makeTls();
		secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		secure.setHttpsConfigurator(new HttpsConfigurator(serverTls));
		secure.createContext("/", this::handle);
		tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
	}

	/** Starts on an ephemeral port and points the JVM's HTTP proxy at it. */
	public ApiServer start() {
		server.start();
		// With this proxy set, every plain-HTTP request from this JVM reaches this server whatever
		// its host. It is answered by path alone, and unknown paths get 404 with an empty body.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		// HTTPS goes through the tunnel, so nothing leaves the machine; hosts other than the API
		// host (the Weibo post) are refused.
		secure.start();
		daemon(this::acceptTunnels);
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
		HttpsURLConnection.setDefaultSSLSocketFactory(clientTls.getSocketFactory());
		return this;
	}

	private static void daemon(Runnable work) {
		Thread thread = new Thread(work);
		thread.setDaemon(true);
		thread.start();
	}

	private void acceptTunnels() {
		while (!tunnel.isClosed()) {
			try {
				Socket client = tunnel.accept();
				daemon(() -> connect(client));
			} catch (IOException closed) {
				return;
			}
		}
	}

	/** Answers one CONNECT: the API host is joined to the TLS listener, any other host is refused. */
	private void connect(Socket client) {
		try (Socket c = client) {
			InputStream in = c.getInputStream();
			StringBuilder head = new StringBuilder();
			while (head.indexOf("\r\n\r\n") < 0) {
				int b = in.read();
				if (b < 0) {
					return;
				}
				head.append((char) b);
			}
			OutputStream out = c.getOutputStream();
			// A real proxy would open a tunnel to any host. Here only a CONNECT for the API host
			// on port 443 is joined, and every other host gets 502, so those HTTPS calls fail
			// instead of reaching the network.
			if (!head.toString().startsWith("CONNECT " + API_HOST + ":443 ")) {
				out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				return;
			}
			try (Socket listener = new Socket("127.0.0.1", secure.getAddress().getPort())) {
				out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				daemon(() -> {
					try {
						in.transferTo(listener.getOutputStream());
					} catch (IOException closed) {
					}
				});
				listener.getInputStream().transferTo(out);
			}
		} catch (IOException closed) {
		}
	}

	/** A key pair and certificate for the API host from the JDK's keytool, trusted by the client side. */
	private static synchronized void makeTls() throws IOException {
		if (serverTls != null) {
			return;
		}
		try {
			Path store = Files.createTempDirectory("api-stand-in").resolve("api.p12");
			char[] pass = "stand-in".toCharArray();
			// Instead of the API host's own certificate, keytool makes a self-signed EC key for
			// this run, valid for two days. Only HttpsURLConnection's default socket factory is
			// set to trust it.
			Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
					"-genkeypair", "-keystore", store.toString(), "-storetype", "PKCS12", "-storepass", String.valueOf(pass),
					"-alias", "api", "-keyalg", "EC", "-validity", "2", "-dname", "CN=" + API_HOST,
					"-ext", "SAN=dns:" + API_HOST).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			if (keytool.waitFor() != 0) {
				throw new IOException("keytool failed");
			}
			KeyStore keys = KeyStore.getInstance("PKCS12", "SUN");
			try (InputStream in = Files.newInputStream(store)) {
				keys.load(in, pass);
			}
			Files.delete(store);
			Files.delete(store.getParent());
			KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
			kmf.init(keys, pass);
			serverTls = SSLContext.getInstance("TLS", "SunJSSE");
			serverTls.init(kmf.getKeyManagers(), null, null);
			KeyStore trusted = KeyStore.getInstance("PKCS12", "SUN");
			trusted.load(null, null);
			trusted.setCertificateEntry("api", keys.getCertificate("api"));
			TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
			tmf.init(trusted);
			clientTls = SSLContext.getInstance("TLS", "SunJSSE");
			clientTls.init(null, tmf.getTrustManagers(), null);
		} catch (GeneralSecurityException | InterruptedException e) {
			throw new IOException(e);
		}
	}

	public void stop() {
		server.stop(0);
		secure.stop(0);
		try {
			tunnel.close();
		} catch (IOException ignored) {
		}
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
		if ("POST".equals(exchange.getRequestMethod())) {
			params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
		}
		// Any path under /files/ answers the same placeholder with status 200, even when no such
		// file exists, and the request's parameters are not used.
		if (path.startsWith("/files/")) {
			exchange.getResponseHeaders().set("Content-Type", "image/png");
			exchange.sendResponseHeaders(200, PNG.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(PNG);
			}
			return;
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
		case "/json/hotel/hotelCmses": {
			JsonArray cmses = new JsonArray();
			for (JsonElement h : data.getAsJsonArray("hotels")) {
				if (h.getAsJsonObject().get("recommend").getAsBoolean()) {
					JsonObject cms = new JsonObject();
					cms.add("hotelId", h.getAsJsonObject().get("hotelId"));
					cms.add("imgpath", h.getAsJsonObject().get("coverSrc_l"));
					cmses.add(cms);
				}
			}
			JsonObject answer = new JsonObject();
			answer.add("hotelCmses", cmses);
			answer.add("result", result(true, null));
			return answer;
		}
		case "/json/search":
		case "/json/hotel/nearbyHotels": {
			boolean nearby = path.endsWith("nearbyHotels");
			String keyword = p.getOrDefault("hotelName", "");
			int priceFrom = number(p.get("priceFrom"));
			int priceTo = number(p.get("priceTo"));
			List<String> days = days(p.get("checkin"), p.get("checkout"));
			List<JsonObject> found = new ArrayList<>();
			for (JsonElement e : data.getAsJsonArray("hotels")) {
				JsonObject h = hotel(e.getAsJsonObject(), p.get("latitude"), p.get("longitude"));
				int price = h.get("priceFrom").getAsInt();
				boolean match = nearby ? h.has("distance") && h.get("distance").getAsFloat() <= number(p.get("distance"))
						: (isBlank(p.get("placeId")) || p.get("placeId").equals(h.get("placeId").getAsString()))
								&& h.get("name").getAsString().contains(keyword) && price >= priceFrom
								&& (priceTo <= 0 || price <= priceTo) && available(e.getAsJsonObject(), days);
				if (match) {
					found.add(h);
				}
			}
			String sort = nearby ? "distance" : p.getOrDefault("sort", "");
			Comparator<JsonObject> order = null;
			if ("scorenum".equals(sort)) {
				order = Comparator.comparingInt((JsonObject h) -> h.get("scorenum").getAsInt()).reversed();
			} else if ("distance".equals(sort)) {
				order = Comparator.comparingDouble(h -> h.get("distance").getAsFloat());
			} else if ("pricefrom".equals(sort)) {
				order = Comparator.comparingInt(h -> h.get("priceFrom").getAsInt());
			} else if ("priceto".equals(sort)) {
				order = Comparator.comparingInt((JsonObject h) -> h.get("priceFrom").getAsInt()).reversed();
			}
			if (order != null) {
				found.sort(order);
			}
			JsonObject answer = page(found, p, "hotels");
			answer.add("result", result(true, null));
			return answer;
		}
		case "/json/hotelDetail": {
			JsonObject h = find("hotels", "hotelId", p.get("hotelId"));
			JsonObject answer = new JsonObject();
			if (h != null) {
				answer.add("hotel", hotel(h, null, null));
			}
			answer.add("result", result(h != null, h == null ? "驿站不存在" : null));
			return answer;
		}
		case "/json/hotel/roomList": {
			JsonObject h = find("hotels", "hotelId", p.get("hotelId"));
			JsonObject answer = new JsonObject();
			if (h != null) {
				JsonArray rooms = new JsonArray();
				for (JsonElement room : h.getAsJsonArray("rooms")) {
					rooms.add(room(room.getAsJsonObject(), days(p.get("checkin"), p.get("checkout"))));
				}
				answer.add("rooms", rooms);
			}
			answer.add("result", result(h != null, h == null ? "驿站不存在" : null));
			return answer;
		}
		case "/json/hotel/room/avail": {
			JsonObject[] found = room(p.get("roomId"));
			JsonObject answer = new JsonObject();
			if (found != null) {
				JsonObject room = room(found[1], days(p.get("checkin"), p.get("checkout")));
				answer.add("hotelId", found[0].get("hotelId"));
				answer.add("hotelName", found[0].get("name"));
				answer.add("roomId", room.get("roomId"));
				answer.add("roomName", room.get("name"));
				answer.add("dailyPrices", room.get("dailyPrices"));
			}
			answer.add("result", result(found != null, found == null ? "房型不存在" : null));
			return answer;
		}
		case "/json/hotel/createOrder":
			return createOrder(p);
		case "/json/hotel/getUserOrders": {
			List<JsonObject> mine = new ArrayList<>();
			for (int i = orders.size() - 1; i >= 0; i--) {
				if (orders.get(i).get("memberid").getAsString().equals(p.get("memberId"))) {
					mine.add(orders.get(i));
				}
			}
			JsonObject answer = page(mine, p, "orders");
			answer.add("result", result(true, null));
			return answer;
		}
		case "/json/hotel/getOrderDetail": {
			JsonObject answer = new JsonObject();
			JsonObject order = orders.stream().filter(o -> o.get("orderId").getAsString().equals(p.get("orderId")))
					.findFirst().orElse(null);
			if (order != null) {
				answer.add("order", order);
				answer.add("hotel", hotel(find("hotels", "hotelId", order.get("hotelId").getAsString()), null, null));
			}
			answer.add("result", result(order != null, order == null ? "订单不存在" : null));
			return answer;
		}
		case "/json/hotel/userAvailCoupons":
		case "/json/hotel/myDodoCoupons": {
			List<JsonObject> usable = new ArrayList<>();
			JsonObject city = find("cities", "placeId", p.get("placeId"));
			for (JsonObject coupon : bound.getOrDefault(p.get("memberId"), List.of())) {
				if (path.endsWith("myDodoCoupons") || "未使用".equals(coupon.get("status").getAsString())
						&& !expired(coupon) && city != null && coupon.get("usableRange").toString().contains(
								"\"" + city.get("name").getAsString() + "\"")) {
					usable.add(coupon);
				}
			}
			JsonObject answer = page(usable, p, "dodoCoupons");
			answer.add("result", result(true, null));
			return answer;
		}
		case "/json/hotel/bindingDodoCoupon": {
			JsonObject coupon = find("dodoCoupons", "couponId", p.get("couponId"));
			String code = find("members", "memberId", p.get("memberId")) == null ? "126"
					: coupon == null ? "127" : expired(coupon) ? "128" : null;
			if (code == null) {
				bind(p.get("memberId"), coupon);
			}
			JsonObject answer = new JsonObject();
			answer.add("result", result(code == null, code == null ? null : "充值失败"));
			if (code != null) {
				answer.getAsJsonObject("result").addProperty("errorCode", code);
			}
			return answer;
		}
		case "/json/hotel/sendCouponWithRegister": {
			JsonObject promo = find("promoCodes", "promoCode", p.get("promoCode"));
			JsonObject answer = new JsonObject();
			if (promo != null && !isBlank(p.get("mobile"))) {
				JsonObject member = member(p.get("mobile"), "");
				JsonObject coupon = new JsonObject();
				coupon.addProperty("couponId", promo.get("promoCode").getAsString());
				coupon.addProperty("couponType", promo.get("userMoney").getAsString());
				coupon.add("usableRange", gson.toJsonTree(data.getAsJsonArray("cities").asList().stream()
						.map(c -> c.getAsJsonObject().get("name").getAsString()).toArray()));
				coupon.addProperty("expiration", LocalDate.now().plusYears(1).toString());
				bind(member.get("memberId").getAsString(), coupon);
				JsonObject won = promo.deepCopy();
				won.addProperty("id", String.valueOf(nextCoupon.get()));
				won.add("mid", member.get("memberId"));
				answer.add("appCoupon", won);
			}
			answer.add("result", result(answer.has("appCoupon"), answer.has("appCoupon") ? null : "优惠码不存在"));
			return answer;
		}
		case "/json/hotel/myRebates": {
			List<JsonObject> rebates = new ArrayList<>();
			int balance = 0;
			for (JsonElement r : data.getAsJsonArray("rebates")) {
				if (r.getAsJsonObject().get("memberId").getAsString().equals(p.get("memberId"))) {
					JsonObject rebate = r.getAsJsonObject().deepCopy();
					rebate.addProperty("id", rebates.size() + 1);
					rebates.add(rebate);
					balance += rebate.get("money").getAsInt();
				}
			}
			JsonObject answer = page(rebates, p, "rebates");
			answer.addProperty("availRebateTotal", balance);
			answer.add("result", result(true, null));
			return answer;
		}
		case "/mobile/login.ydd": {
			JsonObject member = account(p.get("loginname"));
			boolean ok = member != null && member.get("password").getAsString().equals(p.get("loginpassword"));
			return user(ok ? member : null, "用户名或密码错误");
		}
		case "/mobile/getSimpleUser.ydd":
			return user(find("members", "memberId", p.get("memberId")), "用户不存在");
		case "/mobile/registerCheck.ydd":
		case "/mobile/register.ydd": {
			String account = p.getOrDefault("emailOrMobile", "");
			boolean taken = account(account) != null;
			if (taken || isBlank(account)) {
				return user(null, taken ? "该账号已注册" : "请填写账号");
			}
			return path.endsWith("registerCheck.ydd") ? user(null, null) : user(member(account, p.get("password")), null);
		}
		case "/mobile/forgetPassword.ydd":
			return user(account(p.get("emailOrMobile")), "账号不存在");
		case "/mobile/modifyPassword.ydd": {
			JsonObject member = find("members", "memberId", p.get("memberId"));
			boolean ok = member != null && member.get("password").getAsString().equals(p.get("oldPassword"));
			if (ok) {
				member.addProperty("password", p.get("newPassword"));
			}
			return user(ok ? member : null, "原密码错误");
		}
		case "/mobile/addFeedback.ydd": {
			feedback.add(p);
			return user(null, null);
		}
		case "/json/hotel/review": {
			JsonObject h = find("hotels", "hotelId", p.get("hotelId"));
			List<JsonObject> reviews = new ArrayList<>();
			if (h != null) {
				h.getAsJsonArray("reviews").forEach(r -> reviews.add(r.getAsJsonObject()));
			}
			JsonObject answer = page(reviews, p, "reviews");
			if (h != null) {
				for (String key : new String[] { "hotelId", "score", "ratescore", "locscore", "sanitscore", "servscore" }) {
					answer.add(key, h.get(key));
				}
			}
			answer.add("result", result(h != null, h == null ? "驿站不存在" : null));
			return answer;
		}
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

	private Object createOrder(Map<String, String> p) {
		JsonObject[] found = room(p.get("roomId"));
		List<String> days = days(p.get("checkin"), p.get("checkout"));
		int number = number(p.get("number"));
		if (found == null || days.isEmpty() || number < 1
				|| days.stream().anyMatch(day -> stock(found[1], day) < number)) {
			return user(null, "房间已满，请重新选择");
		}
		JsonObject coupon = null;
		for (JsonObject c : bound.getOrDefault(p.get("memberId"), List.of())) {
			if (c.get("couponDetailId").getAsString().equals(p.get("couponDetailId")) && "未使用".equals(c.get("status").getAsString())) {
				coupon = c;
			}
		}
		int price = found[1].get("price").getAsInt() * days.size() * number;
		int prepay = found[1].get("prepay").getAsInt() * days.size() * number;
		int deduct = coupon == null ? 0 : Math.min(prepay, coupon.get("couponType").getAsInt());
		for (String day : days) {
			booked.merge(found[1].get("roomId").getAsLong() + "|" + day, number, Integer::sum);
		}
		if (coupon != null) {
			coupon.addProperty("status", "已使用");
		}
		JsonObject order = new JsonObject();
		order.addProperty("orderId", String.valueOf(nextOrder.getAndIncrement()));
		order.addProperty("memberid", p.getOrDefault("memberId", ""));
		// Orders start unpaid with status 0, and no route here ever updates an order, so a payment
		// never shows on it.
		order.addProperty("status", 0);
		order.addProperty("statusMsg", "未支付");
		for (String key : new String[] { "mobile", "realname", "checkin", "checkout", "memo" }) {
			order.addProperty(key, p.getOrDefault(key, ""));
		}
		order.add("hotelId", found[0].get("hotelId"));
		order.add("roomId", found[1].get("roomId"));
		order.addProperty("subject", found[0].get("name").getAsString() + "-" + found[1].get("name").getAsString());
		order.addProperty("day", days.size());
		order.addProperty("number", number);
		order.addProperty("lastCheckinBegin", p.getOrDefault("earlistArrive", ""));
		order.addProperty("lastCheckinEnd", p.getOrDefault("latestArrive", ""));
		order.addProperty("total", price - deduct);
		order.addProperty("prepay", prepay - deduct);
		order.addProperty("remain", price - prepay);
		order.addProperty("deductMoney", deduct);
		order.addProperty("createTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
		orders.add(order);
		JsonObject answer = new JsonObject();
		answer.add("order", order);
		answer.add("result", result(true, null));
		return answer;
	}

	/** The hotel and the room with the given id, or null. */
	private JsonObject[] room(String roomId) {
		for (JsonElement h : data.getAsJsonArray("hotels")) {
			for (JsonElement r : h.getAsJsonObject().getAsJsonArray("rooms")) {
				if (r.getAsJsonObject().get("roomId").getAsString().equals(roomId)) {
					return new JsonObject[] { h.getAsJsonObject(), r.getAsJsonObject() };
				}
			}
		}
		return null;
	}

	/** The member whose name, mobile or e-mail this is, or null. */
	private JsonObject account(String name) {
		for (String key : new String[] { "name", "mobile", "email" }) {
			for (JsonElement m : data.getAsJsonArray("members")) {
				if (m.getAsJsonObject().has(key) && m.getAsJsonObject().get(key).getAsString().equals(name)) {
					return m.getAsJsonObject();
				}
			}
		}
		return null;
	}

	/** The member under this name (mobile or e-mail), made when there is none. */
	private JsonObject member(String name, String password) {
		JsonObject member = account(name);
		if (member == null) {
			member = new JsonObject();
			member.addProperty("memberId", String.valueOf(nextMember.getAndIncrement()));
			member.addProperty("name", name);
			member.addProperty(name.contains("@") ? "email" : "mobile", name);
			member.addProperty("password", password == null ? "" : password);
			data.getAsJsonArray("members").add(member);
		}
		return member;
	}

	private void bind(String memberId, JsonObject coupon) {
		JsonObject mine = coupon.deepCopy();
		mine.addProperty("couponDetailId", String.valueOf(nextCoupon.getAndIncrement()));
		mine.addProperty("memberId", memberId);
		mine.addProperty("status", "未使用");
		bound.computeIfAbsent(memberId, k -> new ArrayList<>()).add(mine);
	}

	private static boolean expired(JsonObject coupon) {
		return LocalDate.parse(coupon.get("expiration").getAsString()).isBefore(LocalDate.now());
	}

	/** A UserInfo answer: the member (without password) when given, else the error. */
	private static JsonObject user(JsonObject member, String errorMsg) {
		JsonObject answer = new JsonObject();
		if (member != null) {
			for (String key : new String[] { "memberId", "name", "mobile", "email" }) {
				if (member.has(key)) {
					answer.add(key, member.get(key));
				}
			}
		}
		answer.add("result", result(member != null || errorMsg == null, member != null ? null : errorMsg));
		return answer;
	}

	/** A hotel as the app reads it: no rooms or reviews, its lowest room price, review count, distance in metres. */
	private JsonObject hotel(JsonObject source, String latitude, String longitude) {
		JsonObject h = source.deepCopy();
		h.remove("rooms");
		h.remove("reviews");
		int lowest = Integer.MAX_VALUE;
		for (JsonElement room : source.getAsJsonArray("rooms")) {
			lowest = Math.min(lowest, room.getAsJsonObject().get("price").getAsInt());
		}
		h.addProperty("priceFrom", lowest);
		h.addProperty("scorenum", source.getAsJsonArray("reviews").size());
		if (!isBlank(latitude) && !isBlank(longitude)) {
			h.addProperty("distance", Math.round(metres(Double.parseDouble(latitude), Double.parseDouble(longitude),
					h.get("latitude").getAsDouble(), h.get("longitude").getAsDouble())));
		}
		return h;
	}

	/** A room with one daily price per night: its price, prepay, cashback and the stock left that day. */
	private JsonObject room(JsonObject source, List<String> days) {
		JsonObject room = source.deepCopy();
		JsonArray prices = new JsonArray();
		for (String day : days) {
			JsonObject price = new JsonObject();
			price.addProperty("day", day);
			price.add("price", source.get("price"));
			price.add("prepay", source.get("prepay"));
			price.add("cashback", source.get("cashback"));
			price.addProperty("number", stock(source, day));
			prices.add(price);
		}
		room.add("dailyPrices", prices);
		return room;
	}

	private int stock(JsonObject room, String day) {
		// Stock counts only orders taken by this server since it was made. A room with stock 3 and
		// 2 booked for a night shows 1; with 5 booked it shows 0, never a negative number.
		return Math.max(0, room.get("stock").getAsInt() - booked.getOrDefault(room.get("roomId").getAsLong() + "|" + day, 0));
	}

	private boolean available(JsonObject hotel, List<String> days) {
		for (JsonElement room : hotel.getAsJsonArray("rooms")) {
			if (days.stream().allMatch(day -> stock(room.getAsJsonObject(), day) > 0)) {
				return true;
			}
		}
		return false;
	}

	/** The nights from check-in up to check-out ("yyyy-MM-dd"); none when either is missing. */
	private static List<String> days(String checkin, String checkout) {
		List<String> days = new ArrayList<>();
		if (!isBlank(checkin) && !isBlank(checkout)) {
			for (LocalDate d = LocalDate.parse(checkin); d.isBefore(LocalDate.parse(checkout)); d = d.plusDays(1)) {
				days.add(d.toString());
			}
		}
		return days;
	}

	private JsonObject find(String list, String key, String value) {
		for (JsonElement e : data.getAsJsonArray(list)) {
			if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** One page (pageIndex from 1) of the items under the given name, with the true total; every item without a pageSize. */
	private JsonObject page(List<JsonObject> items, Map<String, String> p, String name) {
		int size = Math.max(1, isBlank(p.get("pageSize")) ? items.size() : number(p.get("pageSize")));
		int index = Math.max(1, number(p.get("pageIndex")));
		JsonArray rows = new JsonArray();
		for (int i = (index - 1) * size; i < Math.min(items.size(), index * size); i++) {
			rows.add(items.get(i));
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("total", items.size());
		answer.addProperty("pageSize", size);
		answer.addProperty("pageIndex", index);
		answer.add(name, rows);
		return answer;
	}

	private static double metres(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static int number(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static boolean isBlank(String value) {
		return value == null || value.trim().isEmpty() || "null".equals(value);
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

	private static byte[] placeholder() {
		BufferedImage image = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 160; x++) {
			for (int y = 0; y < 100; y++) {
				image.setRGB(x, y, 0xF0A050);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}
}
