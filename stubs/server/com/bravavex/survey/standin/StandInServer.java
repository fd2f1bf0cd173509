// Stand-in for the app's backend (the API host behind finals/Urls), which can't be had: a small
// HTTP server on 127.0.0.1 that the tests and the run class start, answering each path the app
// calls in the reply shapes that HandlerHttpResult, ResultHandleManager and the Gson beans read.
// Every reply is computed from state kept here in memory and from the request; what only an
// operator makes (app version, maintenance window, ads) is seeded from stubs/server/seed.json.
// A path is one method marked @Path("METHOD path"), the path as in Urls (no leading slash), here or
// in one of the parts (PARTS): a class of this package with a (StandInServer) constructor that keeps
// the state of one area of the app and may read its own seed file with seed(name, type).
package com.bravavex.survey.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

public class StandInServer {

	/** 维护时间窗口的格式，与 CheckOutActivity 显示的一致 */
	public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern(TIME_FORMAT);

	/** Marks a handler: "GET terminalsvc/checkVersion"; a path ending in "*" takes every path below it. */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.METHOD)
	public @interface Path {
		String value();
	}

	/** The parts, by class name; a part not written yet is left out. */
	private static final String[] PARTS = { "AccountPart", "SurveyPart", "AnswerPart", "OrderPart", "WalletPart",
			"ProfilePart", "MessagePart", "MorePart" };

	// ---- 状态 ----

	/** Members, by user id. */
	public final Map<Long, User> users = new LinkedHashMap<Long, User>();
	/** The last SMS code sent to each phone number (also printed on the console). */
	public final Map<String, String> smsCodes = new HashMap<String, String>();
	private final Map<Class<?>, Object> parts = new LinkedHashMap<Class<?>, Object>();
	private final Map<String, Object> owners = new HashMap<String, Object>();
	private final Random random = new Random();
	private final String seedDir;

	/** Operator data, read from seed.json; tests may change its fields. */
	public final Seed seed;
	/** Bearer token -> user id (users come with sign-in). */
	public final Map<String, Long> tokens = new HashMap<String, Long>();
	/** Messages of all users. */
	public final List<Msg> messages = new ArrayList<Msg>();
	/** releaseId -> clicks counted by touch/mark. */
	private final Map<String, Integer> adClicks = new HashMap<String, Integer>();
	/** Bytes served under files/ (ad images). */
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();

	public final Gson gson = new Gson();
	private final Map<String, Method> routes = new HashMap<String, Method>();
	private HttpServer http;

	public static class Seed {
		public Version version;
		public Maintenance maintenance;
		public List<Ad> ads = new ArrayList<Ad>();
	}

	public static class Version {
		public String latest;
		public String minimum;
		public String link;
		public String updateInfo;
	}

	public static class Maintenance {
		public String start;
		public String end;
		public String message;
	}

	/** Fields as AdBean reads them, plus the position the list is asked for. */
	public static class Ad {
		public String position;
		public String advertName;
		public String advertType;
		public String advertContent;
		public String advertImage;
		public String releaseId;
		public String closeTime;
		public int operateType;
		public AdvertSurvey advertSurvey;
	}

	public static class AdvertSurvey {
		public boolean trialProducts;
		public boolean hasCargo;
		public long surveyId;
		public int surveyType;
	}

	/** A member: the password as the app sends it (Base64 of the text). */
	public static class User {
		public long id;
		public String phone;
		public String nickname;
		public String password;
	}

	public static class Msg {
		public long id;
		public long userId;
		public String title;
		public String content;
		public long time;
		public boolean read;
	}

	// ---- 启动 ----

	/** Starts with the seed at stubs/server/seed.json of the project's base dir. */
	public static StandInServer start() {
		String base = System.getProperty("basedir", System.getProperty("user.dir"));
		return start(new File(base, "stubs/server/seed.json").getPath());
	}

	public static StandInServer start(String seedPath) {
		try (Reader in = new InputStreamReader(Files.newInputStream(new File(seedPath).toPath()), StandardCharsets.UTF_8)) {
			StandInServer s = new StandInServer(new Gson().fromJson(in, Seed.class), new File(seedPath).getParent());
			s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			s.http.createContext("/", s::handle);
			s.http.start();
			System.out.println("[stand-in] listening on " + s.host());
			return s;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private StandInServer(Seed seed, String seedDir) {
		this.seed = seed;
		this.seedDir = seedDir;
		addRoutes(this);
		for (String name : PARTS) {
			Class<?> c;
			try {
				c = Class.forName(StandInServer.class.getPackage().getName() + "." + name);
			} catch (ClassNotFoundException e) {
				continue;
			}
			try {
				Object part = c.getConstructor(StandInServer.class).newInstance(this);
				parts.put(c, part);
				addRoutes(part);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		// 运营上传的广告图：没有图就生成一张纯色图
		for (Ad ad : seed.ads) {
			if (ad.advertImage != null && ad.advertImage.startsWith("files/") && ad.advertImage.endsWith(".png")) {
				files.put(ad.advertImage.substring("files/".length()), png(0xFF000000 | ad.advertImage.hashCode() & 0xFFFFFF));
			}
		}
	}

	private void addRoutes(Object owner) {
		for (Method m : owner.getClass().getDeclaredMethods()) {
			Path p = m.getAnnotation(Path.class);
			if (p != null) {
				m.setAccessible(true);
				routes.put(p.value(), m);
				owners.put(p.value(), owner);
			}
		}
	}

	/** The part of this class. */
	public <T> T part(Class<T> c) {
		return c.cast(parts.get(c));
	}

	/** Reads a seed file beside seed.json. */
	public <T> T seed(String name, Class<T> type) {
		try (Reader in = new InputStreamReader(Files.newInputStream(new File(seedDir, name).toPath()), StandardCharsets.UTF_8)) {
			return gson.fromJson(in, type);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	// ---- 会员 ----

	/** A new member; the password as the app sends it (Base64). */
	public synchronized User addUser(String phone, String nickname, String password) {
		User u = new User();
		u.id = 10000 + users.size() + 1;
		u.phone = phone;
		u.nickname = nickname;
		u.password = password;
		users.put(u.id, u);
		return u;
	}

	public synchronized User userByPhone(String phone) {
		for (User u : users.values()) {
			if (u.phone != null && u.phone.equals(phone)) {
				return u;
			}
		}
		return null;
	}

	/** Keeps bytes that the server then serves at host() + "files/" + name. */
	public synchronized void putFile(String name, byte[] bytes) {
		files.put(name, bytes);
	}

	/** Issues a new Bearer token for the member. */
	public synchronized String issueToken(User u) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, u.id);
		return token;
	}

	/** The member whose token the request carries, or null. */
	public synchronized User user(Req q) {
		Long id = q.user();
		return id == null ? null : users.get(id);
	}

	/** The reply to a call that needs a member and has no valid token (ResultHandleManager: "401"). */
	public static Map<String, Object> tokenError() {
		return reply(401, map("message", "登录已失效,请重新登录"));
	}

	/** Makes a new random SMS code for the phone, keeps it and prints it. */
	public synchronized String sendSmsCode(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		System.out.println("[stand-in] SMS to " + phone + ": " + code);
		return code;
	}

	/** "http://127.0.0.1:<port>/", the value for the app's API host. */
	public String host() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	// ---- 供测试读写 ----

	public synchronized int adClicks(String releaseId) {
		Integer n = adClicks.get(releaseId);
		return n == null ? 0 : n;
	}

	/** Opens a maintenance window (times in TIME_FORMAT); null, null closes it. */
	public synchronized void setMaintenance(String start, String end) {
		if (start == null && end == null) {
			seed.maintenance = null;
			return;
		}
		Maintenance m = new Maintenance();
		m.start = start;
		m.end = end;
		m.message = "系统维护中，请在维护结束后再来";
		seed.maintenance = m;
	}

	/** Sets the version checkVersion offers and the lowest version that may stay in use. */
	public synchronized void setLatestVersion(String latest, String minimum) {
		seed.version.latest = latest;
		seed.version.minimum = minimum;
	}

	/** The user whose Bearer token the request carries, null when none or unknown. */
	public synchronized Long userOf(HttpExchange ex) {
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		if (auth == null || !auth.startsWith("Bearer ")) {
			return null;
		}
		return tokens.get(auth.substring("Bearer ".length()).trim());
	}

	// ---- 接口 ----

	/** 版本检测：result 0 可用, 3 维护中 (data: message/start/end), 其余为需要更新 (data: status/link/updateInfo)。 */
	@Path("GET terminalsvc/checkVersion")
	private Object checkVersion(Req q) {
		Maintenance m = seed.maintenance;
		LocalDateTime now = LocalDateTime.now();
		if (m != null && !now.isBefore(LocalDateTime.parse(m.start, TIME)) && now.isBefore(LocalDateTime.parse(m.end, TIME))) {
			return reply(3, map("message", m.message, "start", m.start, "end", m.end));
		}
		String version = q.param("version");
		Version v = seed.version;
		if (compareVersions(v.latest, version) > 0) {
			String status = compareVersions(version, v.minimum) < 0 ? "incompatible" : "compatible";
			return reply(1, map("status", status, "version", v.latest, "link", url(v.link), "updateInfo", v.updateInfo));
		}
		return reply(0, null);
	}

	/** 广告列表 (AdPo)：某位置的广告。 */
	@Path("GET touch/v1.8.2/list")
	private Object adList(Req q) {
		String position = q.param("position");
		List<JsonObject> data = new ArrayList<JsonObject>();
		for (Ad ad : seed.ads) {
			if (ad.position == null || ad.position.equals(position)) {
				JsonObject o = gson.toJsonTree(ad).getAsJsonObject();
				o.remove("position");
				o.addProperty("advertImage", url(ad.advertImage));
				data.add(o);
			}
		}
		return reply(1, data);
	}

	/** 广告点击统计。 */
	@Path("POST touch/mark")
	private Object adMark(Req q) {
		String releaseId = q.param("releaseId");
		for (Ad ad : seed.ads) {
			if (ad.releaseId.equals(releaseId)) {
				adClicks.merge(releaseId, 1, Integer::sum);
				return reply(1, adClicks.get(releaseId));
			}
		}
		return error("广告不存在");
	}

	/** 未读消息数：系统消息和私信 (HandlerHttpResult.hanlderOrderCount 读 data)。 */
	@Path("GET v1/message/count")
	private Object messageCount(Req q) {
		Long user = q.user();
		MessagePart part = part(MessagePart.class);
		return reply(1, user == null || part == null ? 0 : part.unread(user));
	}

	/** Files kept by the server (ad images). */
	@Path("GET files/*")
	private Object file(Req q) {
		String name = q.path.substring("files/".length());
		byte[] b = files.get(name);
		if (b == null) {
			return new Raw(404, "text/plain", new byte[0]);
		}
		return new Raw(200, name.endsWith(".png") ? "image/png" : "application/octet-stream", b);
	}

	// ---- 回复 ----

	/** {"result": result, "data": data}; data left out when null. */
	public static Map<String, Object> reply(int result, Object data) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("result", result);
		if (data != null) {
			m.put("data", data);
		}
		return m;
	}

	/** An error reply as ErrorResp reads it: result 2, data.message. */
	public static Map<String, Object> error(String message) {
		return reply(2, map("message", message));
	}

	public static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	/** A reply that is not JSON. */
	public static class Raw {
		final int code;
		final String type;
		final byte[] body;

		public Raw(int code, String type, byte[] body) {
			this.code = code;
			this.type = type;
			this.body = body;
		}
	}

	/** A path under the server ("files/ad1.png") made absolute; other addresses stay as they are. */
	public String url(String path) {
		if (path == null || path.contains("://")) {
			return path;
		}
		return host() + path;
	}

	/** Compares dotted versions number by number ("1.10" > "1.9"); a missing part counts as 0. */
	static int compareVersions(String a, String b) {
		String[] x = a == null ? new String[0] : a.split("\\.");
		String[] y = b == null ? new String[0] : b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(number(x, i), number(y, i));
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static int number(String[] parts, int i) {
		try {
			return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static byte[] png(int argb) {
		BufferedImage img = new BufferedImage(640, 260, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				img.setRGB(x, y, argb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return out.toByteArray();
	}

	// ---- 请求 ----

	/** One request: its path (no leading slash), parameters, body and user. */
	public class Req {
		final HttpExchange ex;
		public final String path;
		public final String body;
		/** The body as sent (uploads). */
		public final byte[] bytes;
		private final Map<String, String> query;
		private Map<String, String> form;

		Req(HttpExchange ex) throws IOException {
			this.ex = ex;
			this.path = ex.getRequestURI().getPath().substring(1);
			this.bytes = ex.getRequestBody().readAllBytes();
			this.body = new String(bytes, StandardCharsets.UTF_8);
			this.query = decode(ex.getRequestURI().getRawQuery());
		}

		/** A query parameter, else a form parameter; null when absent. */
		public String param(String name) {
			if (query.containsKey(name)) {
				return query.get(name);
			}
			return form().get(name);
		}

		/** Parameters of an application/x-www-form-urlencoded body. */
		public Map<String, String> form() {
			if (form == null) {
				String type = ex.getRequestHeaders().getFirst("Content-Type");
				form = type != null && type.startsWith("application/x-www-form-urlencoded") ? decode(body) : new HashMap<String, String>();
			}
			return form;
		}

		/** The JSON body. */
		public JsonElement json() {
			return JsonParser.parseString(body);
		}

		public Long user() {
			return userOf(ex);
		}
	}

	private static Map<String, String> decode(String s) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		if (s == null || s.isEmpty()) {
			return m;
		}
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return m;
	}

	private Method route(String method, String path) {
		String k = routeKey(method, path);
		return k == null ? null : routes.get(k);
	}

	private String routeKey(String method, String path) {
		if (routes.containsKey(method + " " + path)) {
			return method + " " + path;
		}
		for (String k : routes.keySet()) {
			if (k.endsWith("*") && (method + " " + path).startsWith(k.substring(0, k.length() - 1))) {
				return k;
			}
		}
		return null;
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		int code;
		try {
			Req q = new Req(ex);
			Method m = route(ex.getRequestMethod(), q.path);
			Object r;
			if (m == null) {
				r = new Raw(404, "text/plain", new byte[0]);
			} else {
				try {
					r = m.invoke(owners.get(routeKey(ex.getRequestMethod(), q.path)), q);
				} catch (InvocationTargetException e) {
					e.getCause().printStackTrace();
					r = new Raw(500, "text/plain", String.valueOf(e.getCause()).getBytes(StandardCharsets.UTF_8));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
			Raw raw = r instanceof Raw ? (Raw) r : new Raw(200, "application/json; charset=utf-8", gson.toJson(r).getBytes(StandardCharsets.UTF_8));
			code = raw.code;
			ex.getResponseHeaders().set("Content-Type", raw.type);
			ex.sendResponseHeaders(raw.code, raw.body.length == 0 ? -1 : raw.body.length);
			if (raw.body.length > 0) {
				try (OutputStream out = ex.getResponseBody()) {
					out.write(raw.body);
				}
			}
		} finally {
			ex.close();
		}
		String query = ex.getRequestURI().getRawQuery();
		System.out.println("[stand-in] " + ex.getRequestMethod() + " " + ex.getRequestURI().getRawPath()
				+ (query == null ? "" : "?" + query) + " -> " + code);
	}
}
