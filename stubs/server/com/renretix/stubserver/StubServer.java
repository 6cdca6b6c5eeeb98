/*
 * Stands in for the app's mobile API server (ApiUrls.apiBaseUrl ".../mobile/v1/" and apiV2BaseUrl
 * ".../mobile/v2/"), which can't be reached here. A small working replacement on 127.0.0.1 with a
 * free port, over in-memory state loaded from data.json (next to this file).
 *
 * Wire rules it follows (ApiRequest.send): bodies are JSON objects; an error is the HTTP status with
 * {"code":"CODE","messages":[]} written without spaces (a Facebook log-in with no e-mail gets
 * {"code":"USR_FACEBOOK_NO_MAIL","firstName":..,"lastName":..}); the access token comes in the Authorization
 * header, with or without "Bearer ". A token this server never issued, or one expireTokens() has
 * expired, gets 403 INVALID_TOKEN on every call; user calls without a user session get 401.
 *
 * It also stands in for the Google geocoder (ApiUrls.geocodeUrl, here geocodeUrl()), answering
 * forward and reverse look-ups over the data file's streets in Google's reply shape.
 *
 * Start: StubServer s = new StubServer().start(); s.baseUrl() / s.baseUrlV2() / s.geocodeUrl();
 * s.stop().
 */
package com.renretix.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

public class StubServer {

	private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

	/** An error reply: HTTP status and code, or a body of another shape that holds the code. */
	static class ApiError extends RuntimeException {
		final int status;
		final String code;
		JSONObject body;

		ApiError(int status, String code) {
			super(code);
			this.status = status;
			this.code = code;
		}

		ApiError(int status, JSONObject body) throws JSONException {
			this(status, body.getString("code"));
			this.body = body;
		}
	}

	/** A client session: the current access token, its refresh token and the logged-in user. */
	static class Session {
		String accessToken;
		String refreshToken;
		JSONObject user;
		String deviceId;
	}

	private HttpServer server;
	private final JSONObject data;
	private final Map<String, JSONObject> users = new LinkedHashMap<>();
	private final Map<String, Session> byAccess = new HashMap<>();
	private final Map<String, Session> byRefresh = new HashMap<>();
	private final List<JSONObject> orders = new ArrayList<>();
	private final List<JSONObject> messages = new ArrayList<>();
	private final List<JSONObject> events = new ArrayList<>();
	private final List<JSONObject> pollAnswers = new ArrayList<>();
	private final List<String> lookups = new ArrayList<>();
	private long nextId = 1000;
	private int failures;
	private String fixedLocation;

	public StubServer() {
		try (InputStream in = StubServer.class.getResourceAsStream("data.json")) {
			data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			JSONArray seed = data.getJSONArray("users");
			for (int i = 0; i < seed.length(); i++) {
				JSONObject u = seed.getJSONObject(i);
				JSONArray addresses = u.optJSONArray("addresses"), past = u.optJSONArray("orders");
				u.remove("addresses");
				u.remove("orders");
				Session owner = new Session();
				owner.user = newUser(u);
				for (int j = 0; addresses != null && j < addresses.length(); j++)
					saveAddress(owner.user, addresses.getJSONObject(j), null);
				for (int j = 0; past != null && j < past.length(); j++) {
					JSONObject o = past.getJSONObject(j);
					placeOrder(new JSONObject().put("order", o), owner);
					orders.get(orders.size() - 1).put("id", o.getLong("id"));
				}
			}
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("data.json", e);
		}
	}

	/** Starts listening on 127.0.0.1 on a free port. */
	public StubServer start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/mobile/", this::handle);
		server.createContext("/maps/api/geocode/json", this::handle);
		server.createContext("/cdn/", this::file);
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/mobile/v1/";
	}

	public String baseUrlV2() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/mobile/v2/";
	}

	public String geocodeUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/maps/api/geocode/json";
	}

	/** Expires every access token issued so far; refresh tokens stay valid. */
	public synchronized void expireTokens() {
		byAccess.clear();
	}

	/** Changes one of the data file's app settings (versions, blocks, messages) for the init replies after it. */
	public synchronized void appSetting(String key, Object value) throws JSONException {
		data.getJSONObject("app").put(key, value);
	}

	/** The next count requests fail as a gateway would: 502 with no body. */
	public synchronized void failNext(int count) {
		failures = count;
	}

	/** The next reverse look-up also names this "lat#lng" as the place to use in place of the device's. */
	public synchronized void fixNextLocation(String latLng) {
		fixedLocation = latLng;
	}

	/** Runs until killed, printing the base URLs. */
	public static void main(String[] args) throws IOException {
		StubServer s = new StubServer().start();
		System.out.println(s.baseUrl() + "\n" + s.baseUrlV2() + "\n" + s.geocodeUrl());
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		synchronized (this) {
			if (failures > 0) {
				failures--;
				ex.sendResponseHeaders(502, -1);
				ex.close();
				return;
			}
		}
		int status = 200;
		Object reply;
		try {
			String path = ex.getRequestURI().getRawPath().replaceFirst("^/mobile/v[12]/", "");
			// Query parameters other than latlng and address, such as the key and language that
			// Google's geocoder reads, have no effect here.
			if (path.startsWith("/maps/")) // the geocoder checks no token
				path = "geocode";
			Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
			String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
			JSONObject body = text.isEmpty() ? new JSONObject() : new JSONObject(text);
			synchronized (this) {
				reply = route(ex.getRequestMethod(), path.split("/", -1), query, body, token(ex));
			}
		} catch (ApiError e) {
			status = e.status;
			reply = e.body != null ? e.body : "{\"code\":\"" + e.code + "\",\"messages\":[]}";
		} catch (JSONException | RuntimeException e) {
			// A geocoder call whose latlng cannot be read also ends here and gets this server's
			// error body, where Google's geocoder answers in its own reply shape with status
			// INVALID_REQUEST.
			status = 400;
			reply = "{\"code\":\"INVALID_REQUEST\",\"messages\":[]}";
		}
		byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The image host: the file under cdn/ next to this class named by the path after /cdn/, or 404. */
	private void file(HttpExchange ex) throws IOException {
		try (InputStream in = StubServer.class.getResourceAsStream("cdn/" + ex.getRequestURI().getPath().substring(5))) {
			byte[] bytes = in == null ? null : in.readAllBytes();
			ex.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
			if (bytes != null)
				ex.getResponseBody().write(bytes);
		}
		ex.close();
	}

	private static String token(HttpExchange ex) {
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		if (auth == null)
			return null;
		auth = auth.trim();
		if (auth.startsWith("Bearer"))
			auth = auth.substring(6).trim();
		return auth.isEmpty() || auth.equals("null") ? null : auth;
	}

	private static Map<String, String> parseQuery(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null)
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		return q;
	}

	private Object route(String method, String[] p, Map<String, String> q, JSONObject body, String token) throws JSONException {
		if (p[0].equals("geocode"))
			return geocode(q);
		if (p[0].equals("application") && p.length == 2 && p[1].equals("init"))
			return init(body, token);
		Session session = null;
		if (token != null) {
			session = byAccess.get(token);
			if (session == null)
				throw new ApiError(403, "INVALID_TOKEN");
		}
		String controller = p[0];
		String action = p.length > 1 ? p[1] : "";
		switch (controller) {
		case "users":
			return users(method, action, p, q, body, session);
		case "restaurants":
			return restaurants(action, p, q, session);
		case "products":
			if (p.length == 3 && p[2].equals("optionGroups")) {
				findProduct(Long.parseLong(action));
				JSONArray groups = data.getJSONObject("optionGroups").optJSONArray(action);
				return list(groups == null ? new JSONArray() : groups);
			}
			break;
		case "cities":
			if (action.isEmpty())
				return list(cities(q.containsKey("countryId") ? Long.valueOf(q.get("countryId")) : null));
			if (p.length == 3 && p[2].equals("areas"))
				return list(areas(Long.parseLong(action), "true".equals(q.get("withRestaurants"))));
			if (p.length == 3 && p[2].equals("coordinates"))
				return list(coordinates(Long.parseLong(action), q));
			break;
		case "logs":
			return event(body);
		case "polls":
			if (action.equals("options"))
				return list(data.getJSONArray("pollOptions"));
			return pollAnswer(body, session);
		case "brazil":
			if (action.equals("prefixes"))
				return list(data.getJSONArray("prefixes"));
			if (action.equals("cep") && p.length == 3)
				return cep(URLDecoder.decode(p[2], StandardCharsets.UTF_8));
			break;
		case "messages":
			return message(body);
		case "tracking":
			if (action.equals("parseTracking"))
				return tracking(q);
			break;
		case "orders":
			if (p.length == 3 && p[2].equals("reviews") && method.equals("POST"))
				return review(Long.parseLong(action), body, userOf(session));
			break;
		default:
		}
		throw new ApiError(404, "NOT_FOUND");
	}

	// ---- users ----

	private Object users(String method, String action, String[] p, Map<String, String> q, JSONObject body, Session session)
			throws JSONException {
		switch (action) {
		case "login":
			return login(body, session);
		case "":
			if (method.equals("POST"))
				return register(body, session);
			if (method.equals("PUT"))
				return updateUser(body, session);
			break;
		case "recoverPassword": {
			JSONObject user = users.get(body.optString("email").toLowerCase());
			if (user == null)
				throw new ApiError(400, "USR_NOT_EXISTS");
			user.put("recoveryRequests", user.optInt("recoveryRequests") + 1);
			return new JSONObject();
		}
		case "updateEmail": {
			JSONObject user = userOf(session);
			checkPassword(user, body.optString("password"));
			String email = body.optString("newEmail").trim().toLowerCase();
			checkNewEmail(email);
			users.remove(user.getString("email"));
			user.put("email", email);
			users.put(email, user);
			return new JSONObject();
		}
		case "updatePassword": {
			JSONObject user = userOf(session);
			checkPassword(user, body.optString("oldPassword"));
			if (body.optString("newPassword").isEmpty())
				throw new ApiError(400, "USR_INCORRECT_PASSWORD");
			user.put("password", body.getString("newPassword"));
			return new JSONObject();
		}
		case "myAddresses":
			return addresses(method, p, q, body, userOf(session));
		case "myOrders":
			if (method.equals("POST"))
				return placeOrder(body, session);
			if (p.length == 3)
				return new JSONObject().put("order", findOrder(Long.parseLong(p[2]), userOf(session)));
			return myOrders(q, userOf(session));
		default:
		}
		throw new ApiError(404, "NOT_FOUND");
	}

	private JSONObject login(JSONObject body, Session session) throws JSONException {
		String email = body.isNull("userName") ? "" : body.optString("userName").trim().toLowerCase();
		String fbtoken = body.isNull("fbtoken") ? "" : body.optString("fbtoken");
		String hash = body.isNull("hash") ? "" : body.optString("hash");
		JSONObject user = null;
		if (!fbtoken.isEmpty()) {
			// Facebook: a token seen before names its user; a new one needs the e-mail it came with. An
			// account of the data file's that has no e-mail gets its names back, to register with.
			for (JSONObject u : users.values())
				if (fbtoken.equals(u.optString("fbtoken")))
					user = u;
			JSONArray accounts = data.getJSONArray("facebookAccounts");
			for (int i = 0; user == null && i < accounts.length(); i++) {
				JSONObject account = accounts.getJSONObject(i);
				if (fbtoken.equals(account.getString("token")) && account.isNull("email"))
					throw new ApiError(400, new JSONObject().put("code", "USR_FACEBOOK_NO_MAIL")
							.put("firstName", account.getString("firstName")).put("lastName", account.getString("lastName")));
			}
			if (user == null) {
				if (email.isEmpty())
					throw new ApiError(400, "USR_FACEBOOK_NO_MAIL");
				user = users.get(email);
				if (user == null)
					user = newUser(new JSONObject().put("email", email).put("password", "").put("isNew", true));
				user.put("fbtoken", fbtoken);
			}
		} else if (!hash.isEmpty()) {
			for (JSONObject u : users.values())
				if (hash.equals(u.optString("hash")))
					user = u;
		} else {
			user = users.get(email);
			if (user != null && !user.optString("password").equals(body.optString("password")))
				user = null;
		}
		if (user == null)
			throw new ApiError(400, "USR_INVALID_CREDENTIALS");
		session = bind(session, user);
		return new JSONObject().put("LoginUserResult", publicUser(user)).put("access_token", session.accessToken);
	}

	private JSONObject register(JSONObject body, Session session) throws JSONException {
		String email = body.optString("email").trim().toLowerCase();
		checkNewEmail(email);
		if (body.optString("password").isEmpty() && body.isNull("fbtoken"))
			throw new ApiError(400, "USR_INCORRECT_PASSWORD");
		JSONObject user = newUser(new JSONObject().put("email", email).put("password", body.optString("password"))
				.put("name", body.optString("name")).put("lastName", body.optString("lastName"))
				.put("countryId", body.optLong("country")).put("fbtoken", body.optString("fbtoken")).put("isNew", true));
		return userReply(user, bind(session, user));
	}

	private JSONObject updateUser(JSONObject body, Session session) throws JSONException {
		JSONObject user = userOf(session);
		String mobile = body.isNull("mobile") ? "" : body.optString("mobile");
		if (!mobile.isEmpty() && !mobile.matches("\\+?[0-9 ]{8,15}"))
			throw new ApiError(400, "USR_INVALID_MOBILE");
		String card = body.isNull("identityCard") ? "" : body.optString("identityCard");
		if (!card.isEmpty() && !card.matches("[0-9.\\-]{6,14}"))
			throw new ApiError(400, "USR_INVALID_IDENTITYCARD");
		for (String key : new String[] { "avatar", "facebookAutoShare", "identityCard", "lastName", "mobile", "name", "nickname",
				"receivesSMS", "receivesNewsletter", "receivesReviewReminder", "receivesPushNewsletter", "receivesPushReviewReminder" })
			if (body.has(key))
				user.put(key, body.get(key));
		user.put("isNew", false);
		return userReply(user, session);
	}

	private JSONObject newUser(JSONObject fields) throws JSONException {
		String email = fields.getString("email").toLowerCase();
		JSONObject user = new JSONObject().put("id", ++nextId).put("migrationId", 0).put("hash", UUID.randomUUID().toString())
				.put("name", "").put("lastName", "").put("mobile", "").put("identityCard", "").put("nickname", "").put("avatar", "")
				.put("isNew", false).put("receivesSMS", false).put("receivesNewsletter", true).put("receivesReviewReminder", true)
				.put("receivesPushNewsletter", true).put("receivesPushReviewReminder", true).put("facebookAutoShare", false);
		for (String key : iterable(fields))
			user.put(key, fields.get(key));
		user.put("email", email).put("addresses", new JSONArray());
		users.put(email, user);
		return user;
	}

	/** The user as UserParser reads it: no password, token or stored lists. */
	private static JSONObject publicUser(JSONObject user) throws JSONException {
		JSONObject copy = new JSONObject(user.toString());
		for (String key : new String[] { "password", "fbtoken", "addresses", "countryId", "recoveryRequests" })
			copy.remove(key);
		return copy;
	}

	private static JSONObject userReply(JSONObject user, Session session) throws JSONException {
		return new JSONObject().put("id", user.getLong("id")).put("migrationId", user.getLong("migrationId"))
				.put("hash", user.getString("hash")).put("avatar", user.optString("avatar")).put("access_token", session.accessToken);
	}

	private void checkNewEmail(String email) {
		if (!EMAIL.matcher(email).matches())
			throw new ApiError(400, "USR_INVALID_EMAIL");
		if (users.containsKey(email))
			throw new ApiError(400, "USR_EXISTING_EMAIL");
	}

	private static void checkPassword(JSONObject user, String password) {
		if (!user.optString("password").equals(password))
			throw new ApiError(400, "USR_INCORRECT_PASSWORD");
	}

	private static JSONObject userOf(Session session) {
		if (session == null || session.user == null)
			throw new ApiError(401, "USR_INVALID_CREDENTIALS");
		return session.user;
	}

	/** Gives the user the caller's session, or a new one when the call came without a token. */
	private Session bind(Session session, JSONObject user) {
		if (session == null)
			session = newSession();
		session.user = user;
		return session;
	}

	Session newSession() {
		Session s = new Session();
		s.refreshToken = UUID.randomUUID().toString();
		byRefresh.put(s.refreshToken, s);
		renew(s);
		return s;
	}

	/** A new access token for the session; the old one stops working. */
	void renew(Session s) {
		if (s.accessToken != null)
			byAccess.remove(s.accessToken);
		s.accessToken = UUID.randomUUID().toString();
		byAccess.put(s.accessToken, s);
	}

	// ---- addresses ----

	private Object addresses(String method, String[] p, Map<String, String> q, JSONObject body, JSONObject user) throws JSONException {
		JSONArray list = user.getJSONArray("addresses");
		switch (method) {
		case "GET": {
			JSONArray out = new JSONArray();
			Long countryId = q.containsKey("countryId") ? Long.valueOf(q.get("countryId")) : null;
			for (int i = 0; i < list.length(); i++)
				if (countryId == null || countryId == list.getJSONObject(i).getLong("countryId"))
					out.put(list.getJSONObject(i));
			return list(out);
		}
		case "POST":
			return new JSONObject().put("id", saveAddress(user, body, null).getLong("id"));
		case "PUT": {
			JSONObject old = p.length == 3 ? byId(list, Long.parseLong(p[2])) : null;
			if (old == null)
				throw new ApiError(400, "ADR_NOT_EXISTS");
			return new JSONObject().put("id", saveAddress(user, body, old).getLong("id"));
		}
		case "DELETE": {
			JSONArray deleted = new JSONArray();
			for (String id : q.getOrDefault("addresses", "").split(","))
				for (int i = 0; !id.isEmpty() && i < list.length(); i++)
					if (list.getJSONObject(i).getLong("id") == Long.parseLong(id.trim())) {
						list.remove(i);
						deleted.put(Long.parseLong(id.trim()));
						break;
					}
			return new JSONObject().put("addresses", deleted);
		}
		default:
			throw new ApiError(404, "NOT_FOUND");
		}
	}

	/**
	 * Stores an address. "area" names a city (SaveAddressRequest sends the city id there) or an
	 * area; the reply carries the city and the area of the city nearest to the coordinates.
	 */
	private JSONObject saveAddress(JSONObject user, JSONObject in, JSONObject old) throws JSONException {
		if (in.optString("street").trim().isEmpty() || in.optString("doorNumber").trim().isEmpty())
			throw new ApiError(400, "ADR_INVALID_DATA");
		long placeId = in.optLong("area");
		JSONObject area = byId(data.getJSONArray("areas"), placeId);
		JSONObject city = byId(data.getJSONArray("cities"), area != null ? area.getLong("cityId") : placeId);
		if (city == null)
			throw new ApiError(400, "ADR_INVALID_DATA");
		double lat = in.optDouble("latitude", 0), lng = in.optDouble("longitude", 0);
		if (area == null)
			area = nearestArea(city.getLong("id"), lat, lng);
		JSONObject a = old != null ? old : new JSONObject().put("id", ++nextId);
		for (String key : new String[] { "street", "doorNumber", "complement", "phone", "zipCode", "corner", "notes" })
			a.put(key, in.isNull(key) ? "" : in.optString(key));
		a.put("latitude", lat).put("longitude", lng).put("cityId", city.getLong("id")).put("cityName", city.getString("name"))
				.put("countryId", city.getLong("countryId"))
				.put("area", area == null ? JSONObject.NULL : new JSONObject().put("id", area.getLong("id")).put("name", area.getString("name")));
		if (old == null)
			user.getJSONArray("addresses").put(a);
		return a;
	}

	private JSONObject nearestArea(long cityId, double lat, double lng) throws JSONException {
		JSONObject best = null;
		double bestD = Double.MAX_VALUE;
		JSONArray areas = data.getJSONArray("areas");
		for (int i = 0; i < areas.length(); i++) {
			JSONObject a = areas.getJSONObject(i);
			double d = Math.hypot(a.getDouble("latitude") - lat, a.getDouble("longitude") - lng);
			if (a.getLong("cityId") == cityId && d < bestD) {
				best = a;
				bestD = d;
			}
		}
		return best;
	}

	// ---- orders ----

	/**
	 * Places an order: {"order":{restaurantId, items:[{productId, quantity, options:[valueId]}],
	 * addressId | latitude+longitude, pickup, deliveryDate, paymentMethod, notes, coupon},
	 * "user":{name, lastName, email, mobile}}. Prices come from the menu; the reply is the order id
	 * and whether it is the user's first.
	 */
	private JSONObject placeOrder(JSONObject body, Session session) throws JSONException {
		JSONObject o = body.optJSONObject("order");
		JSONObject u = body.optJSONObject("user");
		JSONObject user = session != null ? session.user : null;
		String email = user != null ? user.getString("email") : u == null ? "" : u.optString("email").toLowerCase();
		JSONObject r = o == null ? null : byId(data.getJSONArray("restaurants"), o.optLong("restaurantId"));
		JSONArray items = o == null ? null : o.optJSONArray("items");
		if (r == null || items == null || items.length() == 0 || !EMAIL.matcher(email).matches())
			throw new ApiError(400, "ORDER_INVALID_DATA");
		int state = r.getInt("state");
		boolean later = o.has("deliveryDate") && !o.isNull("deliveryDate");
		if (state >= 3)
			throw new ApiError(400, "RST_CLOSED");
		if (state == 2 && !r.getBoolean("preorder"))
			throw new ApiError(400, "RST_NO_PREORDER");
		if (state == 2 && !later)
			throw new ApiError(400, "RST_OPENS_LATER");
		if (later && state < 2 && !r.getBoolean("preorder"))
			throw new ApiError(400, "ORD_INVALID_DELIVERY_DATE");
		boolean pickup = o.optBoolean("pickup");
		if (pickup && !r.getBoolean("pickup"))
			throw new ApiError(400, "ORDER_INVALID_DATA");

		double subtotal = 0, discountable = 0;
		JSONArray lines = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			JSONObject product = findProduct(item.optLong("productId"));
			if (product.getLong("restaurantId") != r.getLong("id") || item.optInt("quantity", 1) < 1)
				throw new ApiError(400, "ORDER_INVALID_DATA");
			double price = product.getDouble("price");
			JSONArray options = item.optJSONArray("options");
			for (int j = 0; options != null && j < options.length(); j++)
				price += optionPrice(product.getLong("id"), options.getLong(j));
			double line = price * item.optInt("quantity", 1);
			subtotal += line;
			if (product.optBoolean("discountable"))
				discountable += line;
			lines.put(new JSONObject().put("productId", product.getLong("id")).put("name", product.getString("name"))
					.put("quantity", item.optInt("quantity", 1)).put("price", price).put("total", line));
		}

		double shipping = 0, lat = o.optDouble("latitude", 0), lng = o.optDouble("longitude", 0);
		JSONObject address = null;
		if (!pickup) {
			if (user != null && o.has("addressId"))
				address = byId(user.getJSONArray("addresses"), o.getLong("addressId"));
			if (address != null) {
				lat = address.getDouble("latitude");
				lng = address.getDouble("longitude");
			}
			JSONObject zone = zoneFor(r, lat, lng);
			if (zone == null || subtotal < zone.getDouble("minDeliveryAmount"))
				throw new ApiError(400, "ORDER_INVALID_DATA");
			shipping = zone.getBoolean("shippingAmountIsPercentage") ? subtotal * zone.getDouble("shippingAmount") / 100
					: zone.getDouble("shippingAmount");
		}
		boolean first = true;
		for (JSONObject prev : orders)
			if (prev.getString("email").equals(email))
				first = false;
		double percent = r.getInt("discount") + (user != null ? userDiscount(r, user) : 0);
		double discount = Math.round(discountable * percent) / 100.0;

		JSONObject order = new JSONObject().put("id", ++nextId).put("email", email).put("restaurantId", r.getLong("id"))
				.put("restaurantName", r.getString("name")).put("restaurantPhone", r.getString("phone"))
				.put("countryId", byId(data.getJSONArray("cities"), r.getLong("cityId")).getLong("countryId"))
				.put("date", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new java.util.Date()))
				.put("deliveryDate", later ? o.get("deliveryDate") : JSONObject.NULL).put("status", "Confirmado")
				.put("items", lines).put("subtotal", subtotal).put("discount", discount).put("shippingAmount", shipping)
				.put("total", subtotal - discount + shipping).put("pickup", pickup).put("address", address == null ? JSONObject.NULL : address)
				.put("paymentMethod", o.optInt("paymentMethod")).put("notes", o.optString("notes")).put("reviewed", false);
		orders.add(order);
		return new JSONObject().put("order", order.getLong("id")).put("first", first);
	}

	private JSONObject myOrders(Map<String, String> q, JSONObject user) throws JSONException {
		int offset = q.containsKey("offset") ? Integer.parseInt(q.get("offset")) : 0;
		int max = q.containsKey("max") ? Integer.parseInt(q.get("max")) : 20;
		JSONArray out = new JSONArray();
		int seen = 0;
		for (int i = orders.size() - 1; i >= 0; i--) {
			JSONObject o = orders.get(i);
			if (!o.getString("email").equals(user.getString("email"))
					|| (q.containsKey("countryId") && o.getLong("countryId") != Long.parseLong(q.get("countryId"))))
				continue;
			if (seen++ >= offset && out.length() < max)
				out.put(new JSONObject().put("id", o.getLong("id")).put("restaurantId", o.getLong("restaurantId"))
						.put("restaurantName", o.getString("restaurantName")).put("date", o.getString("date"))
						.put("total", o.getDouble("total")).put("status", o.getString("status")).put("reviewed", o.getBoolean("reviewed")));
		}
		return list(out);
	}

	private JSONObject findOrder(long id, JSONObject user) throws JSONException {
		for (JSONObject o : orders)
			if (o.getLong("id") == id && o.getString("email").equals(user.getString("email")))
				return o;
		throw new ApiError(404, "ORD_NOT_EXISTS");
	}

	/** A review of the user's own order, once, rated 1 to 5; it joins the restaurant's reviews. */
	private JSONObject review(long orderId, JSONObject body, JSONObject user) throws JSONException {
		JSONObject order = null;
		for (JSONObject o : orders)
			if (o.getLong("id") == orderId && o.getString("email").equals(user.getString("email")))
				order = o;
		int rating = body.optInt("rating");
		if (order == null || order.getBoolean("reviewed") || rating < 1 || rating > 5)
			throw new ApiError(400, "RVW_CANT_REVIEW");
		order.put("reviewed", true);
		byId(data.getJSONArray("restaurants"), order.getLong("restaurantId")).getJSONArray("reviews")
				.put(new JSONObject().put("userName", user.optString("name")).put("description", body.optString("description"))
						.put("rating", rating).put("date", order.getString("date")));
		return new JSONObject();
	}

	// ---- restaurants ----

	private Object restaurants(String action, String[] p, Map<String, String> q, Session session) throws JSONException {
		if (action.isEmpty())
			return search(q, session);
		if (action.equals("timeFrames")) {
			JSONArray frames = data.getJSONObject("timeFrames").optJSONArray(q.getOrDefault("countryId", ""));
			return list(frames == null ? new JSONArray() : frames);
		}
		JSONObject r = byId(data.getJSONArray("restaurants"), Long.parseLong(action));
		if (r == null)
			throw new ApiError(404, "RST_NOT_EXISTS");
		String sub = p.length > 2 ? p[2] : "";
		switch (sub) {
		case "":
			return new JSONObject().put("restaurant", forUser(summary(r, true), r, session));
		case "menu": {
			JSONObject menu = new JSONObject(r.getJSONObject("menu").toString());
			JSONArray sections = menu.getJSONArray("sections");
			for (int i = 0; i < sections.length(); i++) {
				JSONArray products = sections.getJSONObject(i).getJSONArray("products");
				for (int j = 0; j < products.length(); j++) {
					JSONObject pr = products.getJSONObject(j);
					JSONArray groups = data.getJSONObject("optionGroups").optJSONArray(String.valueOf(pr.getLong("id")));
					pr.put("optionsCount", groups == null ? 0 : groups.length());
				}
			}
			if (!menu.isNull("bannerUrl")) // a file of the image host
				menu.put("bannerUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/cdn/" + menu.getString("bannerUrl"));
			Object banner = menu.opt("bannerProduct");
			menu.put("bannerProduct", banner == null || JSONObject.NULL.equals(banner) ? JSONObject.NULL : new JSONObject().put("id", banner));
			return menu;
		}
		case "discount":
			return new JSONObject().put("discount", session != null && session.user != null ? userDiscount(r, session.user) : 0.0);
		case "reviews": {
			JSONArray all = r.getJSONArray("reviews"), out = new JSONArray();
			int offset = q.containsKey("offset") ? Integer.parseInt(q.get("offset")) : 0;
			int max = q.containsKey("max") ? Integer.parseInt(q.get("max")) : 20;
			for (int i = all.length() - 1 - offset; i >= 0 && out.length() < max; i--)
				out.put(all.get(i));
			return list(out);
		}
		case "deliveryZones":
			return list(r.getJSONArray("deliveryZones"));
		case "deliveryZoneForPoint": {
			JSONObject zone = zoneFor(r, Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lng")));
			JSONObject result = new JSONObject().put("delivers", zone != null);
			if (zone != null)
				result.put("id", zone.getLong("id")).put("minDeliveryAmount", zone.getDouble("minDeliveryAmount"))
						.put("shippingAmount", zone.getDouble("shippingAmount"))
						.put("shippingAmountIsPercentage", zone.getBoolean("shippingAmountIsPercentage"));
			return new JSONObject().put("result", result);
		}
		default:
			throw new ApiError(404, "NOT_FOUND");
		}
	}

	/**
	 * Search: country and city narrow the list. With an area, only restaurants whose zones hold the
	 * area's centre; with a point, each restaurant says whether it delivers there (only those that
	 * do when neither city nor area is given).
	 */
	private JSONObject search(Map<String, String> q, Session session) throws JSONException {
		Long country = q.containsKey("country") ? Long.valueOf(q.get("country")) : null;
		Long city = q.containsKey("city") ? Long.valueOf(q.get("city")) : null;
		JSONObject area = q.containsKey("area") ? byId(data.getJSONArray("areas"), Long.parseLong(q.get("area"))) : null;
		double[] point = null;
		if (q.containsKey("point") && q.get("point").matches("-?[0-9.]+,-?[0-9.]+")) {
			String[] ll = q.get("point").split(",");
			point = new double[] { Double.parseDouble(ll[0]), Double.parseDouble(ll[1]) };
		}
		if (area != null)
			point = new double[] { area.getDouble("latitude"), area.getDouble("longitude") };
		JSONArray all = data.getJSONArray("restaurants"), out = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject r = all.getJSONObject(i);
			JSONObject c = byId(data.getJSONArray("cities"), r.getLong("cityId"));
			if ((country != null && c.getLong("countryId") != country) || (city != null && c.getLong("id") != city))
				continue;
			JSONObject zone = point == null ? null : zoneFor(r, point[0], point[1]);
			boolean delivers = point == null || zone != null;
			if (!delivers && (area != null || city == null))
				continue;
			// The minimum is the zone's that holds the point, else the first zone's.
			JSONObject minimumZone = zone != null ? zone : r.getJSONArray("deliveryZones").getJSONObject(0);
			out.put(forUser(summary(r, delivers).put("minimumOrder", minimumZone.getDouble("minDeliveryAmount")), r, session));
		}
		return list(out);
	}

	/** A restaurant as search and detail return it: no menu, zones or reviews. */
	private static JSONObject summary(JSONObject r, boolean delivering) throws JSONException {
		JSONObject s = new JSONObject(r.toString());
		s.remove("menu");
		s.remove("deliveryZones");
		s.remove("reviews");
		s.remove("firstOrderDiscount");
		JSONArray reviews = r.getJSONArray("reviews");
		double sum = 0;
		for (int i = 0; i < reviews.length(); i++)
			sum += reviews.getJSONObject(i).getDouble("rating");
		s.put("rating", reviews.length() == 0 ? 0 : sum / reviews.length()).put("reviewsCount", reviews.length());
		s.put("delivering", delivering);
		return s;
	}

	/** A logged-in caller also gets the restaurant's discount for them (userDiscount). */
	private JSONObject forUser(JSONObject summary, JSONObject r, Session session) throws JSONException {
		return session == null || session.user == null ? summary : summary.put("userDiscount", userDiscount(r, session.user));
	}

	/** The restaurant's first-order discount while the user has no order there, else 0. */
	private double userDiscount(JSONObject r, JSONObject user) throws JSONException {
		for (JSONObject o : orders)
			if (o.getString("email").equals(user.getString("email")) && o.getLong("restaurantId") == r.getLong("id"))
				return 0;
		return r.getDouble("firstOrderDiscount");
	}

	private static JSONObject zoneFor(JSONObject r, double lat, double lng) throws JSONException {
		JSONArray zones = r.getJSONArray("deliveryZones");
		for (int i = 0; i < zones.length(); i++)
			if (inside(zones.getJSONObject(i).getString("coordinates"), lat, lng))
				return zones.getJSONObject(i);
		return null;
	}

	/** Ray casting over a "(lat,lng);(lat,lng);..." polygon. */
	static boolean inside(String polygon, double lat, double lng) {
		String[] pts = polygon.replace("(", "").replace(")", "").split(";");
		boolean in = false;
		for (int i = 0, j = pts.length - 1; i < pts.length; j = i++) {
			String[] a = pts[i].split(","), b = pts[j].split(",");
			double ay = Double.parseDouble(a[0]), ax = Double.parseDouble(a[1]);
			double by = Double.parseDouble(b[0]), bx = Double.parseDouble(b[1]);
			if ((ay > lat) != (by > lat) && lng < (bx - ax) * (lat - ay) / (by - ay) + ax)
				in = !in;
		}
		return in;
	}

	/** The product with its restaurant id, or 404. */
	private JSONObject findProduct(long id) throws JSONException {
		JSONArray all = data.getJSONArray("restaurants");
		for (int i = 0; i < all.length(); i++) {
			JSONArray sections = all.getJSONObject(i).getJSONObject("menu").getJSONArray("sections");
			for (int j = 0; j < sections.length(); j++) {
				JSONObject p = byId(sections.getJSONObject(j).getJSONArray("products"), id);
				if (p != null)
					return new JSONObject(p.toString()).put("restaurantId", all.getJSONObject(i).getLong("id"));
			}
		}
		throw new ApiError(404, "PRD_NOT_EXISTS");
	}

	private double optionPrice(long productId, long valueId) throws JSONException {
		JSONArray groups = data.getJSONObject("optionGroups").optJSONArray(String.valueOf(productId));
		for (int i = 0; groups != null && i < groups.length(); i++) {
			JSONObject v = byId(groups.getJSONObject(i).getJSONArray("values"), valueId);
			if (v != null)
				return v.getDouble("price");
		}
		throw new ApiError(400, "ORDER_INVALID_DATA");
	}

	// ---- cities, messages, tracking ----

	/** A city's areas; withRestaurants keeps those some restaurant delivers to. */
	private JSONArray areas(long cityId, boolean withRestaurants) throws JSONException {
		if (byId(data.getJSONArray("cities"), cityId) == null)
			throw new ApiError(404, "CTY_NOT_EXISTS");
		JSONArray all = data.getJSONArray("areas"), restaurants = data.getJSONArray("restaurants"), out = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject a = all.getJSONObject(i);
			boolean served = false;
			for (int j = 0; j < restaurants.length(); j++)
				served |= zoneFor(restaurants.getJSONObject(j), a.getDouble("latitude"), a.getDouble("longitude")) != null;
			if (a.getLong("cityId") == cityId && (served || !withRestaurants))
				out.put(new JSONObject().put("id", a.getLong("id")).put("name", a.getString("name")));
		}
		return out;
	}

	private JSONObject message(JSONObject body) throws JSONException {
		if (!EMAIL.matcher(body.optString("fromUserEmail")).matches())
			throw new ApiError(400, "USR_INVALID_EMAIL");
		if (body.optString("text").trim().isEmpty())
			throw new ApiError(400, "MSG_EMPTY");
		JSONObject m = new JSONObject(body.toString()).put("id", ++nextId);
		messages.add(m);
		return new JSONObject().put("id", m.getLong("id"));
	}

	/** Attribution: the campaign fields named by the install referrer's pairs. */
	private static JSONObject tracking(Map<String, String> q) throws JSONException {
		String[][] names = { { "app", "app" }, { "gclid", "gclid" }, { "campaignCategory", "utm_medium" }, { "adGroup", "utm_content" },
				{ "campaignSource", "utm_source" }, { "keyword", "utm_term" }, { "campaignName", "utm_campaign" }, { "device", "device" } };
		JSONObject out = new JSONObject();
		for (String[] n : names)
			out.put(n[0], q.containsKey(n[1]) ? q.get(n[1]) : q.containsKey(n[0]) ? q.get(n[0]) : JSONObject.NULL);
		return out;
	}

	// ---- app init, events, polls ----

	/**
	 * App start and token refresh (POST application/init): {"refreshToken": t} renews that
	 * session's access token; otherwise a known access token sent with the call renews its session,
	 * and without one {"deviceId": d} renews the device's session; else a session opens. The reply
	 * carries the tokens, version gates, countries and the session's user.
	 */
	private JSONObject init(JSONObject body, String token) throws JSONException {
		Session session = null;
		if (body.has("refreshToken") && !body.isNull("refreshToken")) {
			session = byRefresh.get(body.getString("refreshToken"));
			if (session == null)
				throw new ApiError(401, "INVALID_REFRESH_TOKEN");
		} else if (token != null) {
			session = byAccess.get(token);
		} else {
			String device = body.optString("deviceId");
			for (Session s : byRefresh.values())
				if (!device.isEmpty() && device.equals(s.deviceId))
					session = s;
		}
		if (session == null) {
			session = newSession();
			session.deviceId = body.optString("deviceId");
		} else {
			renew(session);
		}
		JSONObject app = data.getJSONObject("app");
		JSONObject country = session.user == null ? null : byId(data.getJSONArray("countries"), session.user.optLong("countryId"));
		JSONObject out = new JSONObject(app.toString()).put("APIToken", session.accessToken).put("APITokenType", "Bearer")
				.put("refreshToken", session.refreshToken).put("useWhiteLabelURL", false).put("lastOrderConfirmed", true)
				.put("amplitude", false).put("amplitudeKey", JSONObject.NULL);
		if (country != null)
			out.put("countryCode", country.getString("shortName"));
		return new JSONObject().put("data", out).put("countries", data.getJSONArray("countries"))
				.put("user", session.user == null ? JSONObject.NULL : publicUser(session.user));
	}

	/** An app event (POST logs/): {event, cityId, detail}; the event name is required. */
	private JSONObject event(JSONObject body) throws JSONException {
		if (body.optString("event").trim().isEmpty()
				|| (!body.isNull("cityId") && byId(data.getJSONArray("cities"), body.optLong("cityId")) == null))
			throw new ApiError(400, "LOG_INVALID_DATA");
		JSONObject e = new JSONObject(body.toString()).put("id", ++nextId);
		events.add(e);
		return new JSONObject().put("id", e.getLong("id"));
	}

	/** An answer to the confirmation poll (POST polls/): {pollOptionId}, one of the data file's options. */
	private JSONObject pollAnswer(JSONObject body, Session session) throws JSONException {
		JSONObject option = byId(data.getJSONArray("pollOptions"), body.optLong("pollOptionId", -1));
		if (option == null)
			throw new ApiError(400, "POLL_INVALID_OPTION");
		JSONObject answer = new JSONObject().put("id", ++nextId).put("pollOptionId", option.getLong("id"))
				.put("email", session != null && session.user != null ? session.user.getString("email") : JSONObject.NULL);
		pollAnswers.add(answer);
		return new JSONObject().put("id", answer.getLong("id"));
	}

	/** Events received through logs/. */
	public synchronized List<JSONObject> events() {
		return new ArrayList<>(events);
	}

	/** Poll answers received through polls/. */
	public synchronized List<JSONObject> pollAnswers() {
		return new ArrayList<>(pollAnswers);
	}

	/** Addresses the geocoder was asked for, in order. */
	public synchronized List<String> lookups() {
		return new ArrayList<>(lookups);
	}

	// ---- places: cities, streets, CEPs, geocoder ----

	private JSONArray cities(Long countryId) throws JSONException {
		JSONArray all = data.getJSONArray("cities"), out = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject c = all.getJSONObject(i);
			if (countryId == null || c.getLong("countryId") == countryId)
				out.put(new JSONObject().put("id", c.getLong("id")).put("name", c.getString("name"))
						.put("addressName", c.getString("addressName")).put("state", c.getString("state")));
		}
		return out;
	}

	/** Street and number inside a city (GET cities/{id}/coordinates): every street stretch that holds the number. */
	private JSONArray coordinates(long cityId, Map<String, String> q) throws JSONException {
		JSONObject city = byId(data.getJSONArray("cities"), cityId);
		JSONArray out = new JSONArray();
		if (city == null || (q.containsKey("countryId") && city.getLong("countryId") != Long.parseLong(q.get("countryId")))
				|| !q.getOrDefault("number", "").matches("[0-9]+"))
			return out;
		int number = Integer.parseInt(q.get("number"));
		for (JSONObject st : streets(q.getOrDefault("street", ""), cityId))
			if (number >= st.getInt("from") && number <= st.getInt("to")) {
				double[] ll = along(st, number);
				out.put(new JSONObject().put("street", st.getString("name")).put("doorNumber", String.valueOf(number))
						.put("latitude", ll[0]).put("longitude", ll[1]));
			}
		return out;
	}

	/** A Brazilian CEP (GET brazil/cep/{cep}): 8 digits, with or without the dash. */
	private JSONObject cep(String cep) throws JSONException {
		String digits = cep.replaceAll("[-. ]", "");
		if (!digits.matches("[0-9]{8}"))
			throw new ApiError(400, "CEP_NOT_EXISTS");
		JSONArray all = data.getJSONArray("ceps");
		for (int i = 0; i < all.length(); i++) {
			JSONObject c = all.getJSONObject(i);
			if (c.getString("cep").replace("-", "").equals(digits))
				return new JSONObject().put("cep", c.getString("cep")).put("prefix", c.getString("prefix"))
						.put("street", c.getString("street")).put("area", c.getString("area")).put("city", c.getString("city"))
						.put("state", c.getString("state"));
		}
		throw new ApiError(404, "CEP_NOT_FOUND");
	}

	/**
	 * The geocoder: ?address="street number, place, ..." finds the stretches of that street (in
	 * the city or area named by a later part, if any); ?latlng=lat,lng names the nearest street
	 * and number, the area and the city (and once the fixedLocation fixNextLocation set). Google's
	 * reply shape.
	 */
	private JSONObject geocode(Map<String, String> q) throws JSONException {
		JSONArray results = new JSONArray();
		String fixed = null;
		// Google answers a reverse look-up with several results, from the street address up to the
		// country; here there is at most one, and none when no data-file city centre lies within
		// 0.3 degrees of the point.
		if (q.containsKey("latlng")) {
			fixed = fixedLocation;
			fixedLocation = null;
			String[] ll = q.get("latlng").split(",");
			double lat = Double.parseDouble(ll[0].trim()), lng = Double.parseDouble(ll[1].trim());
			JSONObject city = null;
			double best = 0.3;
			JSONArray cities = data.getJSONArray("cities");
			for (int i = 0; i < cities.length(); i++) {
				JSONObject c = cities.getJSONObject(i);
				double d = Math.hypot(c.getDouble("latitude") - lat, c.getDouble("longitude") - lng);
				if (d < best) {
					best = d;
					city = c;
				}
			}
			if (city != null) {
				JSONObject street = null;
				double bestT = 0;
				best = 0.005;
				for (JSONObject st : streets("", city.getLong("id"))) {
					double[] a = toArray(st.getJSONArray("start")), b = toArray(st.getJSONArray("end"));
					double dy = b[0] - a[0], dx = b[1] - a[1];
					double t = Math.max(0, Math.min(1, ((lat - a[0]) * dy + (lng - a[1]) * dx) / (dy * dy + dx * dx)));
					double d = Math.hypot(a[0] + t * dy - lat, a[1] + t * dx - lng);
					if (d < best) {
						best = d;
						street = st;
						bestT = t;
					}
				}
				Integer number = street == null ? null
						: (int) Math.round(street.getInt("from") + bestT * (street.getInt("to") - street.getInt("from")));
				results.put(place(street, number, lat, lng, city));
			}
		} else {
			// Only the data file's streets can match, so an address Google would find elsewhere
			// gives ZERO_RESULTS here; an empty or missing address normalises to "", which
			// streets() treats as matching every street, where Google's geocoder answers
			// INVALID_REQUEST.
			lookups.add(q.getOrDefault("address", ""));
			String[] parts = q.getOrDefault("address", "").split(",");
			java.util.regex.Matcher m = Pattern.compile("(.*?)\\s+([0-9]+)").matcher(parts[0].trim());
			String streetName = m.matches() ? m.group(1) : parts[0].trim();
			Integer number = m.matches() ? Integer.valueOf(m.group(2)) : null;
			Set<Long> inCities = new HashSet<>();
			for (int i = 1; i < parts.length; i++) {
				String part = norm(parts[i]);
				JSONArray cities = data.getJSONArray("cities"), areas = data.getJSONArray("areas");
				for (int j = 0; j < cities.length(); j++)
					if (part.equals(norm(cities.getJSONObject(j).getString("name")))
							|| part.equals(norm(cities.getJSONObject(j).getString("addressName"))))
						inCities.add(cities.getJSONObject(j).getLong("id"));
				for (int j = 0; j < areas.length(); j++)
					if (part.equals(norm(areas.getJSONObject(j).getString("name"))))
						inCities.add(areas.getJSONObject(j).getLong("cityId"));
			}
			for (JSONObject st : streets(streetName, null))
				if ((inCities.isEmpty() || inCities.contains(st.getLong("cityId")))
						&& (number == null || (number >= st.getInt("from") && number <= st.getInt("to")))) {
					double[] ll = along(st, number == null ? (st.getInt("from") + st.getInt("to")) / 2 : number);
					results.put(place(st, number, ll[0], ll[1], byId(data.getJSONArray("cities"), st.getLong("cityId"))));
				}
		}
		// Google's reply has no fixedLocation key; here it appears only after fixNextLocation,
		// since org.json's put with a null value leaves the key out. Status is only ever OK or
		// ZERO_RESULTS.
		return new JSONObject().put("results", results).put("status", results.length() == 0 ? "ZERO_RESULTS" : "OK").put("fixedLocation", fixed);
	}

	/** One geocoder result: street number and route (when known), area, city, state, country. */
	private JSONObject place(JSONObject street, Integer number, double lat, double lng, JSONObject city) throws JSONException {
		JSONObject area = nearestArea(city.getLong("id"), lat, lng);
		JSONObject country = byId(data.getJSONArray("countries"), city.getLong("countryId"));
		JSONArray parts = new JSONArray();
		StringBuilder text = new StringBuilder();
		if (street != null) {
			if (number != null)
				parts.put(component(String.valueOf(number), String.valueOf(number), "street_number"));
			parts.put(component(street.getString("name"), street.getString("name"), "route"));
			text.append(street.getString("name")).append(number != null ? " " + number : "").append(", ");
		}
		if (area != null) {
			parts.put(component(area.getString("name"), area.getString("name"), "neighborhood", "political"));
			text.append(area.getString("name")).append(", ");
		}
		// The geocoder names a city as addresses do (addressName), which is what the app matches.
		parts.put(component(city.getString("addressName"), city.getString("addressName"), "locality", "political"));
		parts.put(component(city.getString("state"), city.getString("state"), "administrative_area_level_1", "political"));
		parts.put(component(country.getString("name"), country.getString("shortName").toUpperCase(), "country", "political"));
		text.append(city.getString("addressName")).append(", ").append(country.getString("name"));
		// Unlike Google's results, these carry no place_id or types, and the geometry has only the
		// location, with no location_type or viewport.
		return new JSONObject().put("address_components", parts).put("formatted_address", text.toString())
				.put("geometry", new JSONObject().put("location", new JSONObject().put("lat", lat).put("lng", lng)));
	}

	private static JSONObject component(String longName, String shortName, String... types) throws JSONException {
		JSONArray t = new JSONArray();
		for (String type : types)
			t.put(type);
		return new JSONObject().put("long_name", longName).put("short_name", shortName).put("types", t);
	}

	/** Streets whose name holds the given text (or is held by it), in the city if one is given. */
	private List<JSONObject> streets(String name, Long cityId) throws JSONException {
		List<JSONObject> out = new ArrayList<>();
		JSONArray all = data.getJSONArray("streets");
		String n = norm(name);
		for (int i = 0; i < all.length(); i++) {
			JSONObject st = all.getJSONObject(i);
			String sn = norm(st.getString("name"));
			if ((cityId == null || st.getLong("cityId") == cityId) && (n.isEmpty() || sn.contains(n) || n.contains(sn)))
				out.add(st);
		}
		return out;
	}

	/** The point of a door number along its street stretch. */
	private static double[] along(JSONObject st, int number) throws JSONException {
		double[] a = toArray(st.getJSONArray("start")), b = toArray(st.getJSONArray("end"));
		double t = (number - st.getInt("from")) / (double) (st.getInt("to") - st.getInt("from"));
		return new double[] { Math.round((a[0] + t * (b[0] - a[0])) * 1e6) / 1e6, Math.round((a[1] + t * (b[1] - a[1])) * 1e6) / 1e6 };
	}

	private static double[] toArray(JSONArray a) throws JSONException {
		return new double[] { a.getDouble(0), a.getDouble(1) };
	}

	private static String norm(String text) {
		return java.text.Normalizer.normalize(text.trim().toLowerCase(), java.text.Normalizer.Form.NFD).replaceAll("\\p{M}", "");
	}

	// ---- helpers ----

	private static JSONObject list(JSONArray items) throws JSONException {
		return new JSONObject().put("data", items);
	}

	private static JSONObject byId(JSONArray array, long id) throws JSONException {
		for (int i = 0; i < array.length(); i++)
			if (array.getJSONObject(i).optLong("id", -1) == id)
				return array.getJSONObject(i);
		return null;
	}

	private static Iterable<String> iterable(JSONObject o) {
		return o::keys;
	}

	/** Messages received through messages/ (for tests of the contact form). */
	public synchronized List<JSONObject> messages() {
		return new ArrayList<>(messages);
	}
}
