/*
 * Stand-in for the membership-card server the app talks to. A small server on the JDK's own HTTP
 * server, bound to loopback, over the data set in hiicard-data.json (loaded afresh on each start).
 * It shares the app's data classes and evaluates the same ICondition/Order descriptions.
 * Calls: POST /rpc/<method> with a JSON array of arguments; GET /img/<name> for images.
 */
package com.melvavex.hiicard.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.data.object.*;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.order.OrderBuilder;
import com.melvavex.hiicard.logicimp.server.RpcInvoker;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StubServer {
	private static final String PKG = "com.melvavex.hiicard.logic.data.object.";
	private static HttpServer sServer;
	private static StubServer sData;

	/** Starts the server on 127.0.0.1 (port 0 = a free port) with a fresh copy of the data; returns the port. */
	public static synchronized int start(int port) {
		stop();
		System.setProperty("java.awt.headless", "true");
		HttpServer s;
		try {
			sData = new StubServer(loadData());
			s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		} catch (Exception e) {
			throw new IllegalStateException("stub server cannot start", e);
		}
		s.createContext("/", sData::handle);
		s.setExecutor(Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		}));
		s.start();
		sServer = s;
		return s.getAddress().getPort();
	}

	public static synchronized void stop() {
		if (sServer != null) {
			sServer.stop(0);
			sServer = null;
		}
	}

	/** Start command: java ... StubServer [port]; runs until killed. */
	public static void main(String[] args) throws Exception {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("StubServer listening on http://127.0.0.1:" + port + "/");
		Thread.currentThread().join();
	}

	private static JsonObject loadData() throws Exception {
		try (InputStreamReader r = new InputStreamReader(StubServer.class.getResourceAsStream("/hiicard-data.json"), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(r).getAsJsonObject();
		}
	}

	// ---------------------------------------------------------------- data

	private final Gson gson = RpcInvoker.gson();
	private final long now0 = System.currentTimeMillis();
	/** Rows by simple class name. */
	private final Map<String, List<OObject>> tables = new LinkedHashMap<>();
	/** consumer id -> followed passport ids; consumer id -> favourite event ids. */
	private final Map<Long, Set<Long>> attentions = new HashMap<>(), favourites = new HashMap<>();
	private final Map<String, byte[]> images = new HashMap<>();
	private long nextId = 100000;

	private StubServer(JsonObject data) throws Exception {
		for (Map.Entry<String, JsonElement> e : data.entrySet()) {
			String key = e.getKey();
			if (key.equals("attentions") || key.equals("favourites")) {
				for (JsonElement pair : e.getValue().getAsJsonArray()) {
					JsonArray p = pair.getAsJsonArray();
					rel(key.equals("attentions") ? attentions : favourites, p.get(0).getAsLong()).add(p.get(1).getAsLong());
				}
			} else if (key.startsWith("O")) {
				Class<?> cls = Class.forName(PKG + key);
				for (JsonElement row : e.getValue().getAsJsonArray()) {
					OObject o = (OObject) gson.fromJson(row, cls);
					for (Field f : fields(cls).values()) {
						// Times below 1e11 are offsets from now, so the data stays recent.
						Object v = f.get(o);
						if (f.getName().endsWith("Time") && v instanceof Long && Math.abs((Long) v) < 100000000000L) {
							f.set(o, now0 + (Long) v);
						}
					}
					table(key).add(o);
				}
			}
		}
		link();
	}

	private static Set<Long> rel(Map<Long, Set<Long>> m, Long k) {
		return m.computeIfAbsent(k, x -> new LinkedHashSet<>());
	}

	private List<OObject> table(String name) {
		return tables.computeIfAbsent(name, x -> new ArrayList<>());
	}

	private OObject find(String name, Long id) {
		for (OObject o : table(name))
			if (id != null && id.equals(o.Id))
				return o;
		return null;
	}

	/** The row with this id among the tables whose class is a kind of type. */
	private OObject findOf(Class<?> type, Long id) {
		for (List<OObject> rows : tables.values())
			for (OObject o : rows)
				if (type.isInstance(o) && id != null && id.equals(o.Id))
					return o;
		return null;
	}

	private OObject passport(Long id) {
		return findOf(OPassport.class, id);
	}

	/** Fills every D field from its id field (Brand from BrandId, Owner from ConsumerId, ...). */
	private void link() throws Exception {
		for (List<OObject> rows : tables.values()) {
			for (OObject o : rows) {
				Map<String, Field> fs = fields(o.getClass());
				for (Field f : fs.values()) {
					if (f.getType() != D.class)
						continue;
					Field idf = fs.get(snake(f.getName().equals("Owner") ? "ConsumerId" : f.getName() + "Id"));
					Object id = idf == null ? null : idf.get(o);
					Type t = ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
					OObject ref = id instanceof Long ? findOf((Class<?>) t, (Long) id) : null;
					f.set(o, ref == null ? null : new D<OObject>(ref));
				}
			}
		}
	}

	// ---------------------------------------------------------------- reflection

	private static final Map<Class<?>, Map<String, Field>> FIELDS = new HashMap<>();

	static String snake(String name) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (Character.isUpperCase(c) && i > 0 && !Character.isUpperCase(name.charAt(i - 1)))
				sb.append('_');
			sb.append(Character.toLowerCase(c));
		}
		return sb.toString();
	}

	/** Public instance fields by column name. */
	static synchronized Map<String, Field> fields(Class<?> cls) {
		Map<String, Field> m = FIELDS.get(cls);
		if (m == null) {
			m = new LinkedHashMap<>();
			for (Field f : cls.getFields())
				if (!Modifier.isStatic(f.getModifiers()))
					m.put(snake(f.getName()), f);
			FIELDS.put(cls, m);
		}
		return m;
	}

	private static Object get(Object o, String col) {
		Field f = fields(o.getClass()).get(col);
		try {
			return f == null ? null : f.get(o);
		} catch (IllegalAccessException e) {
			return null;
		}
	}

	private static void setIfPresent(Object o, String col, Object v) {
		Field f = fields(o.getClass()).get(col);
		if (f == null)
			return;
		try {
			if (v instanceof Number && f.getType() == Integer.class)
				v = ((Number) v).intValue();
			else if (v instanceof Number && f.getType() == Long.class)
				v = ((Number) v).longValue();
			f.set(o, v);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---------------------------------------------------------------- http

	private void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/img/")) {
				byte[] img = image(path.substring(5));
				ex.getResponseHeaders().add("Content-Type", "image/png");
				send(ex, 200, img);
				return;
			}
			if (!path.startsWith("/rpc/")) {
				send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8));
				return;
			}
			String method = path.substring(5);
			JsonArray args;
			try (InputStreamReader r = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
				args = JsonParser.parseReader(r).getAsJsonArray();
			}
			String acc = ex.getRequestHeaders().getFirst("X-Account");
			Long account = acc == null ? null : Long.valueOf(acc);
			JsonObject reply = new JsonObject();
			synchronized (this) {
				try {
					reply.add("result", gson.toJsonTree(call(method, args, account)));
				} catch (RpcFail f) {
					JsonObject err = new JsonObject();
					err.addProperty("Code", f.code);
					err.addProperty("Message", f.getMessage());
					reply.add("error", err);
				}
			}
			ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
			send(ex, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} catch (Exception ignore) {
			}
		}
	}

	private static void send(HttpExchange ex, int code, byte[] body) throws java.io.IOException {
		// No kept-alive connections: a restarted server may get the old port, and a client's pooled
		// connection to the stopped one would fail its next call.
		ex.getResponseHeaders().set("Connection", "close");
		ex.sendResponseHeaders(code, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	private static class RpcFail extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int code;

		RpcFail(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	private static Long signedIn(Long account) {
		if (account == null)
			throw new RpcFail(1, "not signed in");
		return account;
	}

	// ---------------------------------------------------------------- calls

	private Object call(String m, JsonArray a, Long account) throws Exception {
		switch (m) {
		case "list": {
			List<OObject> rows = select(a.get(0).getAsString(), conds(a.get(1)), orders(a.get(2)));
			int page = a.get(3).getAsInt(), size = a.get(4).getAsInt();
			if (size <= 0)
				return rows;
			int from = Math.min(rows.size(), page * size);
			return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
		}
		case "read": {
			OObject o = find(a.get(0).getAsString(), a.get(1).getAsLong());
			if (o == null)
				throw new RpcFail(3, a.get(0).getAsString() + " " + a.get(1) + " not found");
			return o;
		}
		case "insert":
			return insert((OObject) gson.fromJson(a.get(1), Class.forName(PKG + a.get(0).getAsString())), account);
		case "update":
			return update(a.get(0).getAsString(), (OObject) gson.fromJson(a.get(1), Class.forName(PKG + a.get(0).getAsString())),
					a.get(2).getAsString(), gson.fromJson(a.get(3), Object.class));
		case "delete": {
			List<OObject> rows = table(a.get(0).getAsString());
			int n = rows.size();
			rows.removeIf(o -> o.Id.equals(a.get(1).getAsLong()));
			return n - rows.size();
		}
		case "login":
			return login(str(a, 0), str(a, 1));
		case "consumerGetTradeAuth": {
			OTradeAuth ta = new OTradeAuth();
			ta.ConsumerId = signedIn(account);
			ta.AuthorizationCode = String.format("%04d%08d", account % 10000, new Random().nextInt(100000000));
			ta.LifeSpanInSecond = 120L;
			insert(ta, account);
			return ta;
		}
		case "consumerReadAdvertise": {
			OObject adv = find("OAdvertise", a.get(0).getAsLong());
			if (adv == null)
				throw new RpcFail(3, "no advertisement in slot " + a.get(0));
			return adv;
		}
		case "consumerReadNotification":
			return notification(signedIn(account), a.get(0).isJsonNull() ? null : a.get(0).getAsLong());
		case "readExtra":
			return extra(str(a, 0), a.get(1).isJsonNull() ? null : a.get(1).getAsLong(), a.get(2).getAsLong());
		case "consumerSetAttention": {
			Long target = a.get(0).getAsLong();
			if (passport(target) == null)
				throw new RpcFail(3, "no such passport " + target);
			if (target.equals(signedIn(account)))
				throw new RpcFail(6, "cannot follow oneself");
			boolean on = a.get(1).getAsBoolean();
			if (on)
				rel(attentions, account).add(target);
			else
				rel(attentions, account).remove(target);
			return on;
		}
		case "consumerJoinClub": {
			Long brand = clubOf(a.get(0).getAsLong());
			signedIn(account);
			if (find("OBrand", brand) == null)
				throw new RpcFail(82, "business not exists");
			if (member(brand, account) == null) {
				OMember mem = new OMember();
				mem.BizId = brand;
				mem.ConsumerId = account;
				mem.Level = 1;
				mem.Score = 0L;
				mem.CardCode = String.format("M%04d%06d", brand % 10000, account % 1000000);
				insert(mem, account);
			}
			return true;
		}
		case "consumerQuitClub": {
			Long brand = clubOf(a.get(0).getAsLong());
			signedIn(account);
			table("OMember").removeIf(o -> brand.equals(((OMember) o).BizId) && account.equals(((OMember) o).ConsumerId));
			return true;
		}
		case "readLatestVersion": {
			OVersionInfo best = null;
			for (OObject o : table("OVersionInfo")) {
				OVersionInfo v = (OVersionInfo) o;
				if (best == null || v.VersionCode > best.VersionCode)
					best = v;
			}
			if (best == null)
				throw new RpcFail(3, "no version");
			return best;
		}
		case "consumerSendFeedback": {
			String text = str(a, 0);
			if (text == null || text.trim().isEmpty())
				throw new RpcFail(4, "empty feedback");
			OFeedback fb = new OFeedback();
			fb.ConsumerId = account;
			fb.Content = text.trim();
			insert(fb, account);
			return true;
		}
		case "uploadImage": {
			String name = "up" + (nextId++) + "_" + str(a, 0).replaceAll("[^A-Za-z0-9._-]", "_");
			images.put(name, Base64.getDecoder().decode(str(a, 1)));
			return "img/" + name;
		}
		default:
			throw new RpcFail(4, "unknown method " + m);
		}
	}

	private static String str(JsonArray a, int i) {
		return a.size() > i && !a.get(i).isJsonNull() ? a.get(i).getAsString() : null;
	}

	private List<ConditionBuilder.Condition> conds(JsonElement e) {
		List<ConditionBuilder.Condition> c = e == null || e.isJsonNull() ? null
				: gson.fromJson(e, new TypeToken<List<ConditionBuilder.Condition>>() {}.getType());
		return c == null ? new ArrayList<>() : c;
	}

	private List<OrderBuilder.Order> orders(JsonElement e) {
		return e == null || e.isJsonNull() ? null : gson.fromJson(e, new TypeToken<List<OrderBuilder.Order>>() {}.getType());
	}

	private OAccount login(String name, String password) {
		for (OObject o : table("OAccount")) {
			OAccount acc = (OAccount) o;
			if (name.equalsIgnoreCase(acc.AccountName) && password.equals(acc.Password)) {
				OAccount r = new OAccount();
				r.Id = acc.Id;
				r.AccountName = acc.AccountName;
				return r;
			}
		}
		throw new RpcFail(2, "wrong account or password");
	}

	private Long insert(OObject o, Long account) throws Exception {
		if (o instanceof OCard) {
			OCard c = (OCard) o;
			if (c.ConsumerId == null)
				c.ConsumerId = signedIn(account);
			if (c.BizId != null && c.BizId > 0 && find("OBrand", c.BizId) == null)
				throw new RpcFail(82, "business not exists");
		}
		if (get(o, "consumer_id") == null && account != null)
			setIfPresent(o, "consumer_id", account);
		if (get(o, "from_id") == null && account != null)
			setIfPresent(o, "from_id", account);
		if (get(o, "create_time") == null)
			setIfPresent(o, "create_time", System.currentTimeMillis());
		o.Id = nextId++;
		table(o.getClass().getSimpleName()).add(o);
		link();
		return o.Id;
	}

	/** Replaces the rows where col equals val with obj (each keeps its id); the count of rows. */
	private int update(String cls, OObject obj, String col, Object val) throws Exception {
		List<OObject> rows = table(cls);
		int n = 0;
		for (int i = 0; i < rows.size(); i++) {
			OObject old = rows.get(i);
			if (same(get(old, col), val)) {
				OObject copy = gson.fromJson(gson.toJsonTree(obj), obj.getClass());
				copy.Id = old.Id;
				if (old instanceof OCard && ((OCard) copy).ConsumerId == null)
					((OCard) copy).ConsumerId = ((OCard) old).ConsumerId;
				if (get(copy, "create_time") == null)
					setIfPresent(copy, "create_time", get(old, "create_time"));
				rows.set(i, copy);
				n++;
			}
		}
		link();
		return n;
	}

	private OMember member(Long brand, Long consumer) {
		for (OObject o : table("OMember"))
			if (brand.equals(((OMember) o).BizId) && consumer != null && consumer.equals(((OMember) o).ConsumerId))
				return (OMember) o;
		return null;
	}

	private OConsumerNotification notification(Long account, Long since) {
		long now = System.currentTimeMillis();
		// The counts of the last three days add up, so a new item always changes them.
		long from = since != null ? since : now - 3 * 86400000L;
		OConsumerNotification n = new OConsumerNotification();
		n.Id = account;
		n.RequstTime = now;
		n.CommentCount = countSince("OComment", "to_id", account, from);
		n.MailCount = countSince("OMessage", "to_id", account, from);
		n.CouponCount = countSince("OCoupon", "consumer_id", account, from);
		n.TradeCount = countSince("OTrade", "consumer_id", account, from);
		n.CheckInCount = countSince("OCheckIn", "consumer_id", account, from);
		return n;
	}

	private int countSince(String cls, String col, Long id, long from) {
		int n = 0;
		for (OObject o : table(cls)) {
			Object t = get(o, "create_time");
			if (same(get(o, col), id) && t instanceof Long && (Long) t > from)
				n++;
		}
		return n;
	}

	private long count(String cls, String col, Object val) {
		long n = 0;
		for (OObject o : table(cls))
			if (same(get(o, col), val))
				n++;
		return n;
	}

	private long fans(Long target) {
		long n = 0;
		for (Set<Long> s : attentions.values())
			if (s.contains(target))
				n++;
		return n;
	}

	/** Fills an OExtra* object: the relation of user to target and the counts behind the target's rows. */
	private Object extra(String cls, Long user, Long target) throws Exception {
		OObject x = (OObject) Class.forName(PKG + cls).getDeclaredConstructor().newInstance();
		x.Id = target;
		setIfPresent(x, "target_id", target);
		setIfPresent(x, "observer_id", user);
		Set<Long> follows = rel(attentions, target);
		if (cls.equals("OExtraEvent")) {
			OEvent ev = (OEvent) find("OEvent", target);
			if (ev == null)
				throw new RpcFail(3, "no such event " + target);
			setIfPresent(x, "count_favorite", favCount(target));
			setIfPresent(x, "count_shop", (long) capableShops(ev.BizId).size());
			setIfPresent(x, "count_comment", count("OComment", "to_id", target));
			return x;
		}
		OObject p = passport(target);
		if (p == null)
			throw new RpcFail(!cls.equals("OExtraConsumer") ? 82 : 3, "no such passport " + target);
		int atRel = (user != null && rel(attentions, user).contains(target) ? 1 : 0) | (user != null && follows.contains(user) ? 2 : 0);
		setIfPresent(x, "at_relation", atRel);
		setIfPresent(x, "count_fan", fans(target));
		setIfPresent(x, "count_consumer_fan", fans(target));
		setIfPresent(x, "count_at", (long) follows.size());
		setIfPresent(x, "count_comment", count("OComment", "to_id", target));
		Long brand = p instanceof OShop ? ((OShop) p).BrandId : target;
		if (p instanceof OBiz) {
			setIfPresent(x, "count_event", (long) select("OEvent", List.of(new ConditionBuilder.Condition("biz_family", "=", target)), null).size());
			setIfPresent(x, "count_mem", count("OMember", "biz_id", brand));
			setIfPresent(x, "count_branch", count("OShop", "brand_id", brand));
			long trades = 0, cards = 0, coupons = 0;
			for (OObject o : table("OCoupon")) // the observer's coupons of this business family, as its coupon list shows
				if (user != null && user.equals(((OCoupon) o).ConsumerId) && (brand.equals(((OCoupon) o).BizId) || target.equals(((OCoupon) o).BizId)
						|| p instanceof OBrand && capableShops(target).contains(((OCoupon) o).BizId)))
					coupons++;
			setIfPresent(x, "count_coupon", coupons);
			for (OObject o : table("OTrade"))
				if (((OTrade) o).BizId != null && (((OTrade) o).BizId.equals(target) || p instanceof OBrand && capableShops(target).contains(((OTrade) o).BizId))
						&& (user == null || user.equals(((OTrade) o).ConsumerId)))
					trades++;
			for (OObject o : table("OCard"))
				if (brand.equals(((OCard) o).BizId) && user != null && user.equals(((OCard) o).ConsumerId))
					cards++;
			setIfPresent(x, "count_trade", trades);
			setIfPresent(x, "count_card", cards);
			setIfPresent(x, "is_member_int", member(brand, user) != null ? 1 : 0);
		} else {
			long brandsAt = 0, coupons = 0;
			for (Long id : follows)
				if (find("OBrand", id) != null)
					brandsAt++;
			for (OObject o : table("OCoupon"))
				if (target.equals(((OCoupon) o).ConsumerId) && Integer.valueOf(2).equals(((OCoupon) o).Status))
					coupons++;
			long msgs = count("OMessage", "to_id", target) + count("OMessage", "from_id", target);
			setIfPresent(x, "count_event", (long) rel(favourites, target).size());
			setIfPresent(x, "count_favorite_event", (long) rel(favourites, target).size());
			setIfPresent(x, "count_mem", count("OMember", "consumer_id", target));
			setIfPresent(x, "count_brand_at", brandsAt);
			setIfPresent(x, "count_check_in", count("OCheckIn", "consumer_id", target));
			setIfPresent(x, "count_comment_sent", count("OComment", "from_id", target));
			setIfPresent(x, "count_coupon_held", coupons);
			setIfPresent(x, "count_card", count("OCard", "consumer_id", target));
			setIfPresent(x, "count_msg_receive", count("OMessage", "to_id", target));
			setIfPresent(x, "count_msg", msgs);
			setIfPresent(x, "count_trade_times", count("OTrade", "consumer_id", target));
			setIfPresent(x, "count_blacklist", 0L);
		}
		return x;
	}

	/** The shops an event of biz is held at: the shop itself, or every shop of the brand. */
	private List<Long> capableShops(Long biz) {
		List<Long> ids = new ArrayList<>();
		for (OObject o : table("OShop"))
			if (o.Id.equals(biz) || biz != null && biz.equals(((OShop) o).BrandId))
				ids.add(o.Id);
		return ids;
	}

	// ---------------------------------------------------------------- queries

	/** Rows of cls meeting every condition, in the given order. */
	private List<OObject> select(String cls, List<ConditionBuilder.Condition> conds, List<OrderBuilder.Order> orders) {
		Map<OObject, Double> distance = new HashMap<>();
		List<OObject> out = new ArrayList<>();
		// rows of cls's kind: a class with no table of its own (OBiz, OPassport) spans its subclasses' tables
		for (OObject o : tables.values().stream().flatMap(List::stream).filter(r -> kindOf(r, cls)).toList()) {
			boolean ok = true;
			for (ConditionBuilder.Condition c : conds)
				ok &= test(o, c, distance);
			if (ok)
				out.add(o);
		}
		if (orders != null && !orders.isEmpty()) {
			out.sort((x, y) -> {
				for (OrderBuilder.Order ord : orders) {
					int r = compare(sortKey(x, ord.Column, distance), sortKey(y, ord.Column, distance));
					if (r != 0)
						return ord.Ascending ? r : -r;
				}
				return 0;
			});
		}
		return out;
	}

	private static boolean kindOf(Object o, String cls) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
			if (c.getSimpleName().equals(cls))
				return true;
		return false;
	}

	private Object sortKey(OObject o, String col, Map<OObject, Double> distance) {
		if (col.equals("distance"))
			return distance.get(o);
		if (col.equals("hot"))
			return o instanceof OEvent ? favCount(o.Id) : fans(o.Id);
		return get(o, col);
	}

	private long favCount(Long ev) {
		long n = 0;
		for (Set<Long> s : favourites.values())
			if (s.contains(ev))
				n++;
		return n;
	}

	private boolean test(OObject o, ConditionBuilder.Condition c, Map<OObject, Double> distance) {
		String col = c.Column;
		Object v = c.Value;
		switch (col) {
		case "keyword": {
			String k = String.valueOf(v).replace("%", "").toLowerCase(Locale.ROOT);
			for (String f : new String[] { "name", "title", "address", "description" }) {
				Object s = get(o, f);
				if (s != null && s.toString().toLowerCase(Locale.ROOT).contains(k))
					return true;
			}
			return false;
		}
		case "category_id": {
			Object cate = get(o, "cate_id");
			OObject cat = cate instanceof Long ? find("OCate", (Long) cate) : null;
			return v == null || same(cate, v) || cat != null && same(((OCate) cat).ParentId, v);
		}
		case "location": {
			String[] p = String.valueOf(v).split(",");
			Object lat = get(o, "latitude"), lng = get(o, "longitude");
			if (!(lat instanceof Double) || !(lng instanceof Double))
				return false;
			double d = meters(Double.parseDouble(p[0]), Double.parseDouble(p[1]), (Double) lat, (Double) lng);
			distance.put(o, d);
			double max = p.length > 2 ? Double.parseDouble(p[2]) : 0;
			return max <= 0 || d <= max;
		}
		case "attention_of": {
			Set<Long> s = rel(attentions, toLong(v));
			if (o instanceof OEvent)
				return s.contains(((OEvent) o).BizId) || s.contains(brandOf(((OEvent) o).BizId));
			return s.contains(o.Id);
		}
		case "favorite_of":
			return rel(favourites, toLong(v)).contains(o.Id);
		case "fans_of":
			return rel(attentions, o.Id).contains(toLong(v));
		case "member_of":
			return member(toLong(v), o.Id) != null;
		case "biz_family": { // the row's business is v, a shop of brand v, or the brand of shop v
			Long x = o instanceof OShop ? o.Id : toLong(get(o, "biz_id")), b = toLong(v);
			return b == null || x != null && (x.equals(b) || b.equals(brandOf(x)) || x.equals(brandOf(b)));
		}
		case "hot":
			return true;
		}
		if (!fields(o.getClass()).containsKey(col))
			return true; // a flag this server has no column for
		Object x = get(o, col);
		switch (c.Operator) {
		case "=":
			return v == null || same(x, v);
		case "<>":
			return !same(x, v);
		case "isnull":
			return x == null;
		case "notnull":
			return x != null;
		case "like":
			return x != null && x.toString().toLowerCase(Locale.ROOT).contains(String.valueOf(v).toLowerCase(Locale.ROOT));
		case "<":
			return x != null && compare(x, v) < 0;
		case "<=":
			return x != null && compare(x, v) <= 0;
		case ">":
			return x != null && compare(x, v) > 0;
		case ">=":
			return x != null && compare(x, v) >= 0;
		default:
			throw new RpcFail(4, "unknown operator " + c.Operator);
		}
	}

	/** The brand whose club a brand or shop page joins. */
	private Long clubOf(Long biz) {
		Long brand = brandOf(biz);
		return brand != null ? brand : biz;
	}

	private Long brandOf(Long biz) {
		OObject shop = find("OShop", biz);
		return shop == null ? null : ((OShop) shop).BrandId;
	}

	private static Long toLong(Object v) {
		return v instanceof Number ? ((Number) v).longValue() : v == null ? null : Long.valueOf(v.toString());
	}

	private static Object norm(Object v) {
		if (v instanceof Number)
			return ((Number) v).doubleValue();
		if (v instanceof String) {
			try {
				return Double.valueOf((String) v);
			} catch (NumberFormatException e) {
				return v;
			}
		}
		return v;
	}

	static boolean same(Object a, Object b) {
		return a == null ? b == null : b != null && norm(a).equals(norm(b));
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	static int compare(Object a, Object b) {
		if (a == null || b == null)
			return a == null ? (b == null ? 0 : -1) : 1;
		Object x = norm(a), y = norm(b);
		if (x instanceof Double && y instanceof Double)
			return ((Double) x).compareTo((Double) y);
		if (x instanceof Comparable && x.getClass() == y.getClass())
			return ((Comparable) x).compareTo(y);
		return x.toString().compareTo(y.toString());
	}

	private static double meters(double lat1, double lng1, double lat2, double lng2) {
		double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * r * Math.asin(Math.sqrt(h));
	}

	/** An uploaded image, or a plain square coloured after the name for the data set's pictures. */
	private synchronized byte[] image(String name) throws Exception {
		byte[] b = images.get(name);
		if (b != null)
			return b;
		BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.85f));
		g.fillRect(0, 0, 96, 96);
		g.dispose();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ImageIO.write(img, "png", bos);
		return bos.toByteArray();
	}
}
