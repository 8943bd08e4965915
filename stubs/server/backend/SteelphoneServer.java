/*
 * Stand-in for the app's backend, which cannot be had. It answers POST /steelphone (form fields,
 * UTF-8) for every request id the app sends, from the seed data in seed.json beside it, and keeps
 * what the app adds (users, check codes, cards, supplies, purchases, follows, messages) in memory.
 * Every scalar goes out as a JSON string. GET /page/<kind>/<id> serves the article pages that the
 * replies link to. It listens on loopback only; runs reach it through the JVM's proxy setting.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalrelia.justinmind.protocols.supply.model.Cities;
import com.zalrelia.justinmind.protocols.supply.model.City;
import com.zalrelia.justinmind.protocols.supply.model.SubCity;
import com.zalrelia.justinmind.util.AllCity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

public class SteelphoneServer {
	private static final String PAGES = "http://phone.example/page/";

	/** The seed lists and everything added since, by name ("users", "supplies", ...). */
	public final Map<String, List<Map<String, Object>>> data;
	/** The last check code sent to each phone. */
	public final Map<String, String> checkCodes = new HashMap<String, String>();
	private final Gson gson = new Gson();
	private final Random random = new Random();
	private HttpServer server;
	/** New users, listings and messages are numbered above every id in seed.json. */
	private int nextId = 20000;

	public SteelphoneServer(Path seed) throws IOException {
		data = gson.fromJson(Files.readString(seed), new TypeToken<Map<String, List<Map<String, Object>>>>() {
		}.getType());
	}

	public static void main(String[] args) throws IOException {
		SteelphoneServer s = new SteelphoneServer(Path.of(args.length > 1 ? args[1] : "stubs/server/backend/seed.json"));
		System.out.println("backend on port " + s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
	}

	/** Starts listening on a loopback port (0 = a free one) and returns it. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/steelphone", this::steelphone);
		server.createContext("/page/", this::page);
		server.createContext("/download/", this::download);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void steelphone(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		Map<String, Object> reply;
		synchronized (this) {
			reply = answer(form);
		}
		send(exchange, "application/json; charset=utf-8", gson.toJson(reply));
	}

	private void page(HttpExchange exchange) throws IOException {
		String[] parts = exchange.getRequestURI().getPath().split("/");
		Map<String, Object> item = parts.length == 4 ? find(parts[2], "id", parts[3]) : null;
		String html = item == null ? "<html><body>没有这个页面</body></html>"
				: "<html><body><h3>" + item.get("title") + "</h3><p>" + item.get("content") + "</p></body></html>";
		send(exchange, "text/html; charset=utf-8", html);
	}

	/** The newer version's file: a placeholder, not a signed build of the app. */
	private void download(HttpExchange exchange) throws IOException {
		send(exchange, "application/vnd.android.package-archive",
				"JustInMind " + list("version").get(0).get("cur_ver") + ", stand-in download, unsigned");
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, String type, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** Computes the reply to one request. */
	Map<String, Object> answer(Map<String, String> f) {
		String id = f.getOrDefault("requestid", "");
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("requestid", id);
		r.put("result", "true");
		r.put("errorstr", "");
		String error;
		switch (id) {
		case "login": error = login(f, r); break;
		case "verification": error = verification(f); break;
		case "register": error = register(f, r); break;
		case "modifyPassword": error = modifyPassword(f); break;
		case "myCard": error = myCard(f, r); break;
		case "editCard": error = editCard(f); break;
		case "version": error = version(r); break;
		case "more": error = more(r); break;
		case "newsSearch": error = news(f, r, "news", split(f.get("channelId"))); break;
		case "queryNewsByChannelId": error = news(f, r, "news", Arrays.asList(f.getOrDefault("channelId", ""))); break;
		case "queryBaike": error = news(f, r, "baike", null); break;
		case "priceNewsChannel": r.put("channels", list("priceChannels")); error = null; break;
		case "priceSearch": error = priceSearch(f, r); break;
		case "priceNewsBreed": case "queryBreed": case "allBreed": r.put("breeds", list("breeds")); error = null; break;
		case "queryCityByBreedId": error = citiesOfBreed(f, r); break;
		case "marketData": error = marketData(f, r); break;
		case "marketPrice": error = marketPrice(f, r); break;
		case "queryPrice": error = queryPrice(f, r); break;
		case "allCities": r.put("cities", list("cities")); error = null; break;
		case "allSupply": case "supplySearch": case "querySupplyByUserId": error = listings(f, r, "supplies", "supplys"); break;
		case "buySearch": error = listings(f, r, "buys", "buys"); break;
		case "addSupply": error = addListing(f, "supplies"); break;
		case "addBuy": error = addListing(f, "buys"); break;
		case "addFriend": error = addFriend(f); break;
		case "deleteFriend": error = deleteFriend(f); break;
		case "myFriend": error = follows(f, r, "userId", "otherId", "friends"); break;
		case "myFans": error = follows(f, r, "otherId", "userId", "fans"); break;
		case "sendForFrined": error = sendMessage(f); break;
		case "historyMessage": error = messages(f, r); break;
		case "deleteMessage": error = deleteMessage(f); break;
		case "allGangkou": r.put("gangkous", list("gangkous")); error = null; break;
		case "allBrand": r.put("breeds", list("brands")); error = null; break;
		case "queryGkxh": error = gkxh(f, r); break;
		case "gkxhDetail": error = gkxhDetail(f, r); break;
		default: error = "未知的请求: " + id;
		}
		if (error != null) {
			r.put("result", "false");
			r.put("errorstr", error);
		}
		return r;
	}

	// ---- users and cards

	private String login(Map<String, String> f, Map<String, Object> r) {
		Map<String, Object> user = find("users", "cellphone", f.get("cellphone"));
		if (user == null || !user.get("password").equals(f.get("password"))) {
			return "手机号或密码错误";
		}
		r.put("userId", user.get("userId"));
		r.put("valid_days", user.get("valid_days"));
		r.put("serviceCellphone", user.get("serviceCellphone"));
		r.put("seviceName", user.get("seviceName"));
		r.put("vip", user.get("vip"));
		r.put("tags", user.get("tags"));
		return null;
	}

	private String verification(Map<String, String> f) {
		String phone = f.getOrDefault("cellphone", "");
		if (!phone.matches("1\\d{10}")) {
			return "手机号格式错误";
		}
		String code = String.format("%06d", random.nextInt(1000000));
		checkCodes.put(phone, code);
		System.out.println("check code for " + phone + ": " + code);
		return null;
	}

	private String register(Map<String, String> f, Map<String, Object> r) {
		String phone = f.getOrDefault("cellphone", "");
		if (find("users", "cellphone", phone) != null) {
			return "该手机号已注册";
		}
		if (!f.getOrDefault("checkcode", "").equals(checkCodes.get(phone))) {
			return "验证码错误";
		}
		if (f.getOrDefault("password", "").isEmpty()) {
			return "密码不得为空";
		}
		checkCodes.remove(phone);
		Map<String, Object> user = new LinkedHashMap<String, Object>();
		String userId = String.valueOf(nextId++);
		user.put("userId", userId);
		user.put("cellphone", phone);
		user.put("password", f.get("password"));
		user.put("valid_days", "30");
		user.put("vip", "0");
		user.put("tags", "");
		user.put("serviceCellphone", "4000000000");
		user.put("seviceName", "客服");
		user.put("companyId", "c" + userId);
		for (String key : new String[] { "name", "post", "company", "main", "address" }) {
			user.put(key, "");
		}
		user.put("cardCellphone", phone);
		list("users").add(user);
		r.put("valid_days", user.get("valid_days"));
		return null;
	}

	private String modifyPassword(Map<String, String> f) {
		Map<String, Object> user = find("users", "cellphone", f.get("cellphone"));
		if (user == null) {
			return "用户不存在";
		}
		if (f.getOrDefault("password", "").isEmpty()) {
			return "密码不得为空";
		}
		user.put("password", f.get("password"));
		return null;
	}

	private Map<String, Object> user(Map<String, String> f) {
		Map<String, Object> user = find("users", "userId", f.get("userId"));
		return user != null ? user : find("users", "cellphone", f.get("cellphone"));
	}

	private String myCard(Map<String, String> f, Map<String, Object> r) {
		Map<String, Object> user = user(f);
		if (user == null) {
			return "用户不存在";
		}
		for (String key : new String[] { "name", "post", "company", "main", "address" }) {
			r.put(key, user.get(key));
		}
		r.put("cellphone", user.get("cardCellphone"));
		return null;
	}

	private String editCard(Map<String, String> f) {
		Map<String, Object> user = find("users", "userId", f.get("userId"));
		if (user == null) {
			return "请先登录";
		}
		for (String key : new String[] { "name", "post", "company", "main", "address" }) {
			user.put(key, f.getOrDefault(key, ""));
		}
		user.put("cardCellphone", f.getOrDefault("cellphone", ""));
		return null;
	}

	private String version(Map<String, Object> r) {
		Map<String, Object> about = list("version").get(0);
		r.put("cur_ver", about.get("cur_ver"));
		r.put("cur_ver_url", "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort()
				+ "/download/justinmind.apk");
		return null;
	}

	private String more(Map<String, Object> r) {
		r.put("about_software_url", PAGES + "about/software");
		r.put("about_help_url", PAGES + "about/help");
		r.put("about_justinmind_url", PAGES + "about/introduction");
		return null;
	}

	// ---- news and prices

	private String news(Map<String, String> f, Map<String, Object> r, String kind, List<String> channels) {
		String keywords = f.getOrDefault("keywords", "");
		List<Map<String, Object>> rows = select(kind, n -> (channels == null || channels.contains(n.get("channelId")))
				&& ((String) n.get("title")).contains(keywords));
		return paged(f, r, "news", rows, n -> article(kind, n, "id", "title", "articleTime"));
	}

	private String priceSearch(Map<String, String> f, Map<String, Object> r) {
		String keywords = f.getOrDefault("priceKeywords", "");
		List<String> breeds = split(f.get("breedId"));
		List<Map<String, Object>> rows = select("priceNews", n -> n.get("channelId").equals(f.get("channelId"))
				&& ((String) n.get("title")).contains(keywords) && (breeds.isEmpty() || breeds.contains(n.get("breedId"))));
		return paged(f, r, "news", rows, n -> article("priceNews", n, "id", "title", "articleTime", "adminName", "adminPhone"));
	}

	private String citiesOfBreed(Map<String, String> f, Map<String, Object> r) {
		List<Map<String, Object>> cities = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : select("breedCities", c -> c.get("breedId").equals(f.get("breedId")))) {
			cities.add(pick(c, "id", "id", "name", "name"));
		}
		if (cities.isEmpty()) {
			return "该品种暂无城市";
		}
		r.put("citys", cities);
		return null;
	}

	private String marketData(Map<String, String> f, Map<String, Object> r) {
		List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : select("market",
				m -> m.get("breedId").equals(f.get("breedId")) && m.get("cityId").equals(f.get("cityId")))) {
			datas.add(pick(m, "pricecode", "pricecode", "breed", "breed", "city", "city", "price", "price", "raise", "raise",
					"viewTime", "viewTime"));
		}
		r.put("datas", datas);
		return null;
	}

	private String marketPrice(Map<String, String> f, Map<String, Object> r) {
		Map<String, Object> m = find("market", "pricecode", f.get("pricecode"));
		if (m == null) {
			return "没有这个价格";
		}
		List<Map<String, Object>> prices = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> h : select("history", h -> h.get("pricecode").equals(f.get("pricecode")))) {
			prices.add(pick(h, "price", "price", "date", "date"));
		}
		List<Map<String, Object>> analyzes = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : select("analyzes", a -> a.get("breedId").equals(m.get("breedId")))) {
			analyzes.add(article("analyzes", a, "title", "articleTime"));
		}
		List<Map<String, Object>> dealers = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> d : select("dealers", d -> d.get("breedId").equals(m.get("breedId")))) {
			dealers.add(pick(d, "name", "name", "mobile", "mobile", "title", "title"));
		}
		r.put("prices", prices);
		r.put("analyzes", analyzes);
		r.put("dealers", dealers);
		return null;
	}

	private String queryPrice(Map<String, String> f, Map<String, Object> r) {
		String breed = f.getOrDefault("breedId", "");
		List<Map<String, Object>> rows = select("summaries", s -> breed.isEmpty() || breed.equals(s.get("breedId")));
		return paged(f, r, "prices", rows, s -> article("summaries", s, "priceTableId", "title", "priceTime"));
	}

	// ---- supplies and purchases

	private String listings(Map<String, String> f, Map<String, Object> r, String kind, String key) {
		String keywords = f.getOrDefault("keywords", "");
		String breed = f.getOrDefault("breedId", "");
		String city = f.getOrDefault("cityId", "");
		String owner = f.getOrDefault("userId", "");
		String company = f.getOrDefault("companyId", "");
		List<Map<String, Object>> rows = select(kind, n -> {
			Map<String, Object> poster = find("users", "userId", n.get("userId"));
			return (n.get("title") + " " + n.get("description")).contains(keywords)
					&& (breed.isEmpty() || breed.equals(n.get("breedId")) || breed.equals(parentBreed(n.get("breedId"))))
					&& ((String) n.get("city")).startsWith(city)
					&& (company.isEmpty() ? owner.isEmpty() || owner.equals(n.get("userId")) : company.equals(poster.get("companyId")));
		});
		List<Map<String, Object>> newest = new ArrayList<Map<String, Object>>(rows);
		java.util.Collections.reverse(newest);
		return paged(f, r, key, newest, n -> listing(kind, n));
	}

	private Map<String, Object> listing(String kind, Map<String, Object> n) {
		Map<String, Object> poster = find("users", "userId", n.get("userId"));
		Map<String, Object> node = article(kind, n, "title", "price");
		node.put("breed", breedName(n.get("breedId")));
		node.put("city", cityName((String) n.get("city")));
		node.put(kind.equals("supplies") ? "supplyTime" : "buyTime", n.get("time"));
		node.put("company", poster.get("company"));
		node.put("companyId", poster.get("companyId"));
		node.put("userName", poster.get("name"));
		node.put("cellphone", n.get("cellphone"));
		node.put("otherId", n.get("userId"));
		return node;
	}

	private String addListing(Map<String, String> f, String kind) {
		Map<String, Object> poster = find("users", "userId", f.get("userId"));
		if (poster == null) {
			return "请先登录";
		}
		Map<String, Object> n = new LinkedHashMap<String, Object>();
		String description = f.getOrDefault("description", "");
		n.put("id", String.valueOf(nextId++));
		n.put("userId", poster.get("userId"));
		n.put("breedId", f.getOrDefault("breedId", ""));
		n.put("title", f.getOrDefault("title", description.length() > 20 ? description.substring(0, 20) : description));
		n.put("city", f.getOrDefault("city", ""));
		n.put("price", f.getOrDefault("price", ""));
		n.put("description", description);
		String phone = f.getOrDefault("cellphone", f.getOrDefault("mobile", ""));
		n.put("cellphone", phone.isEmpty() ? poster.get("cellphone") : phone);
		n.put("time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		n.put("content", description);
		list(kind).add(n);
		return null;
	}

	private Object parentBreed(Object subBreedId) {
		for (Map<String, Object> b : list("breeds")) {
			for (Object s : (List<?>) b.get("subbreeds")) {
				if (((Map<?, ?>) s).get("id").equals(subBreedId)) {
					return b.get("id");
				}
			}
		}
		return null;
	}

	private String breedName(Object breedId) {
		for (Map<String, Object> b : list("breeds")) {
			if (b.get("id").equals(breedId)) {
				return (String) b.get("name");
			}
			for (Object s : (List<?>) b.get("subbreeds")) {
				if (((Map<?, ?>) s).get("id").equals(breedId)) {
					return b.get("name") + "-" + ((Map<?, ?>) s).get("name");
				}
			}
		}
		return "";
	}

	/** Each code of the app's own city table, which its picker sends codes from, with its name. */
	private static final Map<String, String> CITY_NAMES = new HashMap<String, String>();
	static {
		for (Cities province : AllCity.getCity()) {
			CITY_NAMES.put(province.getId(), province.getName());
			for (SubCity city : province.getSubCity()) {
				CITY_NAMES.put(city.getId(), city.getName());
				for (City county : city.getCity()) {
					CITY_NAMES.put(county.getId(), county.getName());
				}
			}
		}
	}

	private static String cityName(String code) {
		return CITY_NAMES.getOrDefault(code, code);
	}

	// ---- friends and messages

	private String addFriend(Map<String, String> f) {
		String self = f.getOrDefault("userId", ""), other = f.getOrDefault("otherId", "");
		if (find("users", "userId", self) == null) {
			return "请先登录";
		}
		if (self.equals(other)) {
			return "不能关注自己";
		}
		if (find("users", "userId", other) == null) {
			return "用户不存在";
		}
		if (!select("follows", x -> x.get("userId").equals(self) && x.get("otherId").equals(other)).isEmpty()) {
			return "已经是商友了";
		}
		Map<String, Object> follow = new LinkedHashMap<String, Object>();
		follow.put("userId", self);
		follow.put("otherId", other);
		list("follows").add(follow);
		return null;
	}

	private String deleteFriend(Map<String, String> f) {
		boolean removed = list("follows")
				.removeIf(x -> x.get("userId").equals(f.get("userId")) && x.get("otherId").equals(f.get("otherId")));
		return removed ? null : "不是商友";
	}

	private String follows(Map<String, String> f, Map<String, Object> r, String mine, String theirs, String key) {
		List<Map<String, Object>> people = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> x : select("follows", x -> x.get(mine).equals(f.get("userId")))) {
			people.add(find("users", "userId", x.get(theirs)));
		}
		return paged(f, r, key, people,
				u -> pick(u, "userId", "userId", "name", "name", "cellphone", "phone", "company", "company", "companyId", "companyId"));
	}

	private String sendMessage(Map<String, String> f) {
		Map<String, Object> sender = find("users", "userId", f.get("userId"));
		Map<String, Object> recipient = find("users", "userId", f.get("friendId"));
		if (sender == null || recipient == null) {
			return "用户不存在";
		}
		if (f.getOrDefault("message", "").isEmpty()) {
			return "请输入信息!";
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("id", String.valueOf(nextId++));
		m.put("to", recipient.get("cellphone"));
		m.put("type", "0");
		m.put("sendId", sender.get("userId"));
		m.put("sendPhone", sender.get("cellphone"));
		m.put("name", sender.get("name"));
		m.put("company", sender.get("company"));
		m.put("content", f.get("message"));
		m.put("createTime", f.getOrDefault("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
		list("messages").add(m);
		return null;
	}

	private String messages(Map<String, String> f, Map<String, Object> r) {
		String phone = f.getOrDefault("cellphone", "");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(select("messages", m -> m.get("to").equals(phone)));
		java.util.Collections.reverse(rows);
		return paged(f, r, "messages", rows,
				m -> pick(m, "id", "id", "type", "type", "name", "name", "company", "company", "content", "content", "createTime",
						"createTime", "sendId", "sendId", "sendPhone", "sendPhone"));
	}

	private String deleteMessage(Map<String, String> f) {
		Map<String, Object> user = find("users", "userId", f.get("userId"));
		boolean removed = user != null
				&& list("messages").removeIf(m -> m.get("id").equals(f.get("id")) && m.get("to").equals(user.get("cellphone")));
		return removed ? null : "没有这条消息";
	}

	// ---- ports

	private String gkxh(Map<String, String> f, Map<String, Object> r) {
		String brand = f.getOrDefault("brand", "0");
		List<Map<String, Object>> rows = select("gkxhs",
				g -> g.get("gangkou").equals(f.get("gangkou")) && (brand.equals("0") || brand.equals(g.get("brand"))));
		return paged(f, r, "gkxhs", rows,
				g -> pick(g, "id", "id", "company", "company", "userName", "userName", "mobile", "mobile", "updtime", "updtime",
						"showtel", "showtel"));
	}

	private String gkxhDetail(Map<String, String> f, Map<String, Object> r) {
		Map<String, Object> g = find("gkxhs", "id", f.get("id"));
		if (g == null) {
			return "没有这条信息";
		}
		r.putAll(pick(g, "company", "company", "userName", "userName", "mobile", "mobile", "showtel", "showtel"));
		List<Map<String, Object>> ports = new ArrayList<Map<String, Object>>();
		for (Object port : (List<?>) g.get("ports")) {
			ports.add(find("gangkous", "id", port));
		}
		r.put("brands", ports);
		return null;
	}

	// ---- helpers

	private List<Map<String, Object>> list(String name) {
		return data.computeIfAbsent(name, k -> new ArrayList<Map<String, Object>>());
	}

	private Map<String, Object> find(String name, String key, Object value) {
		for (Map<String, Object> item : list(name)) {
			if (item.get(key) != null && item.get(key).equals(value)) {
				return item;
			}
		}
		return null;
	}

	private List<Map<String, Object>> select(String name, Predicate<Map<String, Object>> test) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> item : list(name)) {
			if (test.test(item)) {
				out.add(item);
			}
		}
		return out;
	}

	private static List<String> split(String csv) {
		List<String> out = new ArrayList<String>();
		for (String s : (csv == null ? "" : csv).split(",")) {
			if (!s.trim().isEmpty()) {
				out.add(s.trim());
			}
		}
		return out;
	}

	/** A copy of the named fields, each under its new name: pick(m, from1, to1, from2, to2, ...). */
	private static Map<String, Object> pick(Map<String, Object> m, String... fromTo) {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		for (int i = 0; i < fromTo.length; i += 2) {
			Object v = m.get(fromTo[i]);
			out.put(fromTo[i + 1], v == null ? "" : v);
		}
		return out;
	}

	/** The named fields with the id and a link to the item's page. */
	private static Map<String, Object> article(String kind, Map<String, Object> m, String... keys) {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		out.put("id", m.get("id"));
		for (String key : keys) {
			out.put(key, m.get(key) == null ? "" : m.get(key));
		}
		out.put("url", PAGES + kind + "/" + m.get("id"));
		return out;
	}

	/** Puts page "page" of size "size" of rows under key, with count and pagenum. */
	private static String paged(Map<String, String> f, Map<String, Object> r, String key, List<Map<String, Object>> rows,
			java.util.function.Function<Map<String, Object>, Map<String, Object>> node) {
		int page = Math.max(1, Integer.parseInt(f.getOrDefault("page", "1")));
		int size = Math.max(1, Integer.parseInt(f.getOrDefault("size", "20")));
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
			out.add(node.apply(rows.get(i)));
		}
		r.put(key, out);
		r.put("count", String.valueOf(rows.size()));
		r.put("pagenum", String.valueOf((rows.size() + size - 1) / size));
		return null;
	}
}
