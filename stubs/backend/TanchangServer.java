// Stands in for the app's remote server: the tanchang API (203.0.113.x/tanchang/*.php), the media
// host (media.example) and the software tab's page (apps.example). Runs on 127.0.0.1 and is reached
// through the JVM proxy setting; state is seeded from stubs/backend/seed.json at each start().
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class TanchangServer implements HttpHandler {
	static final String API = "http://203.0.113.10/tanchang/", MEDIA = "http://media.example/tanchang/";
	static final int SONG_PAGE = 4, COMMENT_PAGE = 5;
	final File media = new File("stubs/backend/media"), up;
	final List<JSONObject> songs = new ArrayList<>(), comments = new ArrayList<>();
	final Map<String, JSONObject> users = new LinkedHashMap<>();
	final List<String> hot = new ArrayList<>();
	final HttpServer server;
	int lastSong, lastComment;

	TanchangServer() throws Exception {
		JSONObject seed = new JSONObject(new String(Files.readAllBytes(new File("stubs/backend/seed.json").toPath()), UTF_8));
		lastSong = load(seed.getJSONArray("songs"), songs);
		lastComment = load(seed.getJSONArray("comments"), comments);
		JSONArray a = seed.getJSONArray("users");
		for (int i = 0; i < a.length(); i++) users.put(a.getJSONObject(i).getString("userid"), a.getJSONObject(i));
		a = seed.getJSONArray("hot");
		for (int i = 0; i < a.length(); i++) hot.add(a.getString(i));
		up = Files.createTempDirectory("tanchang").toFile();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
	}

	public static TanchangServer start() {
		try {
			TanchangServer s = new TanchangServer();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(s.port()));
			return s;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void stop() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		for (File f : up.listFiles()) f.delete();
		up.delete();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	static int load(JSONArray a, List<JSONObject> to) throws Exception {
		int max = 0;
		for (int i = 0; i < a.length(); i++) {
			to.add(a.getJSONObject(i));
			max = Math.max(max, a.getJSONObject(i).getInt("id"));
		}
		return max;
	}

	public synchronized void handle(HttpExchange x) throws IOException {
		try {
			URI u = x.getRequestURI();
			String path = u.getPath(), name = path.substring(path.lastIndexOf('/') + 1);
			String q = u.getRawQuery() == null ? "" : u.getRawQuery();
			String ct = x.getRequestHeaders().getFirst("Content-Type");
			byte[] body = x.getRequestBody().readAllBytes();
			Map<String, String> p = new HashMap<>();
			Map<String, byte[]> files = new HashMap<>();
			form(q, p);
			if (ct != null && ct.startsWith("multipart/")) multipart(body, ct, p, files);
			else form(new String(body, UTF_8), p);
			String r;
			if ("apps.example".equals(u.getHost()))
				r = "<html><body><h3>小熊软件</h3><a href=\"" + MEDIA + "music/song1.mp3\">海边的风.mp3</a></body></html>";
			else if (name.endsWith(".php")) r = api(name, q, p, files);
			else {
				file(x, name);
				return;
			}
			x.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			send(x, r == null ? 404 : 200, r == null ? new byte[0] : r.getBytes(UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(x, 500, new byte[0]);
		}
	}

	String api(String name, String q, Map<String, String> p, Map<String, byte[]> files) throws Exception {
		String uid = v(p, "userid");
		JSONObject s, user = users.get(uid);
		switch (name) {
		case "new.php":
			return page(pick(songs, t -> true, "id"), q, SONG_PAGE, null);
		case "hot.php":
			return page(pick(songs, t -> true, "popularity"), q, SONG_PAGE, null);
		case "index.php":
			String list = String.valueOf(num(q, "list", 1));
			return page(pick(songs, t -> list.equals(t.optString("list")), "id"), q, SONG_PAGE, null);
		case "wode.php":
			return page(pick(songs, t -> uid.equals(t.optString("userid")), "id"), "", 1000, null);
		case "addsearch.php":
			String w = v(p, "search");
			return page(pick(songs, t -> !w.isEmpty() && t.optString("name").contains(w), "popularity"), "", 1000, null);
		case "search_hot.php":
			JSONArray a = new JSONArray();
			for (String h : hot) a.put(new JSONObject().put("name", h));
			return a.toString();
		case "popul.php":
			return inc(find(songs, p.get("popul")), "popularity");
		case "downloads.php":
			return inc(find(songs, p.get("gid")), "downloads");
		case "zan.php":
			s = find(songs, p.get("id"));
			String k = "2".equals(p.get("dian")) ? "cai" : "zan";
			inc(s, k);
			return new JSONObject().put("number", new JSONObject().put("zan", s.getString("zan")).put("cai", s.getString("cai")))
					.put("dian", k).toString();
		case "login.php":
			String code = user == null ? "3" : !user.getString("userpwd").equals(p.get("userpwd")) ? "2" : "1";
			JSONObject r = new JSONObject().put("code", code);
			return (code.equals("1") ? r.put("name", user.getString("tname")) : r).toString();
		case "register.php":
			String pwd = v(p, "userpwd");
			if (uid.length() < 4 || uid.length() > 16) return "yonghumingcuowu";
			if (pwd.length() < 6 || pwd.length() > 16) return "mimacuowu";
			if (!v(p, "mobile").matches("1\\d{10}")) return "mobilecuowu";
			if (user != null) return "cunzai";
			users.put(uid, new JSONObject().put("userid", uid).put("userpwd", pwd).put("tname", v(p, "tname")).put("mobile", p.get("mobile")));
			return "chenggong";
		case "del.php":
			JSONObject song = find(songs, p.get("gequid"));
			String c = user == null || !md5(user.getString("userpwd")).equals(p.get("pwd")) ? "密码错误"
					: song == null || !uid.equals(song.optString("userid")) ? "删除失败" : "删除成功";
			if (c.equals("删除成功")) {
				songs.remove(song);
				comments.removeIf(t -> t.optString("gid").equals(song.optString("id")));
			}
			return new JSONObject().put("content", c).toString();
		case "comment2.php":
			String gid = v(p, "gid");
			List<JSONObject> l = pick(comments, t -> gid.equals(t.optString("gid")), "id");
			return page(l, q, COMMENT_PAGE, String.valueOf(l.size()));
		case "comment.php":
			String text = v(p, "content");
			if ("1".equals(p.get("pinglun"))) {
				s = find(comments, p.get("id"));
				if (s == null || text.isEmpty()) return "{\"code\":\"3\"}";
				s.getJSONArray("huifu").put(new JSONObject().put("userid", uid).put("tname", v(p, "tname")).put("content", text));
				return "{\"code\":\"2\"}";
			}
			if (find(songs, p.get("gid")) == null || text.isEmpty()) return "{\"code\":\"1\"}";
			comments.add(new JSONObject().put("id", ++lastComment).put("gid", p.get("gid")).put("userid", uid).put("tname", v(p, "tname"))
					.put("content", text).put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())).put("huifu", new JSONArray()));
			return "{\"code\":\"0\"}";
		case "lsgeng4.php":
			int id = ++lastSong;
			Files.write(new File(up, "up" + id + ".mp3").toPath(), files.get("acc"));
			String img = "";
			if (!v(p, "img").isEmpty()) {
				byte[] b = new byte[p.get("img").length() / 2];
				for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(p.get("img").substring(2 * i, 2 * i + 2), 16);
				Files.write(new File(up, "up" + id + ".jpg").toPath(), b);
				img = MEDIA + "img/up" + id + ".jpg";
			}
			songs.add(new JSONObject().put("id", id).put("name", v(p, "name")).put("author", v(p, "tname")).put("time", v(p, "shichang"))
					.put("popularity", "0").put("url", MEDIA + "music/up" + id + ".mp3").put("zan", "0").put("cai", "0")
					.put("jixing", v(p, "jixing")).put("img", img).put("html", API + "share.php?id=" + id).put("downloads", "0")
					.put("userid", uid).put("list", "upzhitan".equals(p.get("file")) ? "2" : "1"));
			return "chenggong";
		case "jitapu.php":
			StringBuilder h = new StringBuilder("<html><body><h3>吉他谱</h3>");
			for (JSONObject t : pick(songs, o -> true, "id"))
				h.append("<p><a href=\"share.php?id=").append(t.getInt("id")).append("\">").append(t.getString("name")).append(" - ").append(t.getString("author")).append("</a></p>");
			return h.append("</body></html>").toString();
		case "share.php":
			s = find(songs, String.valueOf(num(q, "id", 0)));
			return s == null ? null : "<html><body><h3>" + s.getString("name") + " - " + s.getString("author")
					+ "</h3><audio controls src=\"" + s.getString("url") + "\"></audio></body></html>";
		}
		return null;
	}

	static List<JSONObject> pick(List<JSONObject> from, Predicate<JSONObject> f, String key) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject t : from) if (f.test(t)) l.add(t);
		l.sort((a, b) -> Integer.parseInt(b.optString(key)) - Integer.parseInt(a.optString(key)));
		return l;
	}

	static String page(List<JSONObject> l, String q, int size, String total) throws Exception {
		int n = Math.max(1, num(q, "page", 1));
		JSONArray a = new JSONArray();
		for (int i = (n - 1) * size; i < Math.min(l.size(), n * size); i++) a.put(total == null ? l.get(i) : l.get(i).put("total", total));
		return a.toString();
	}

	static JSONObject find(List<JSONObject> l, String id) {
		for (JSONObject t : l) if (t.optString("id").equals(id)) return t;
		return null;
	}

	static String inc(JSONObject s, String k) throws Exception {
		s.put(k, String.valueOf(Integer.parseInt(s.optString(k, "0")) + 1));
		return s.getString(k);
	}

	static int num(String q, String k, int d) {
		Matcher m = Pattern.compile(k + "=(\\d+)").matcher(q);
		return m.find() ? Integer.parseInt(m.group(1)) : d;
	}

	static String v(Map<String, String> p, String k) {
		return p.get(k) == null ? "" : p.get(k);
	}

	static String md5(String s) throws Exception {
		StringBuilder b = new StringBuilder();
		for (byte c : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))) b.append(String.format("%02x", c));
		return b.toString();
	}

	static void form(String s, Map<String, String> p) {
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
		}
	}

	static void multipart(byte[] body, String ct, Map<String, String> p, Map<String, byte[]> files) {
		String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
		for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
			int h = part.indexOf("\r\n\r\n");
			Matcher m = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
			if (!m.find()) continue;
			byte[] data = part.substring(h + 4, part.length() - 2).getBytes(ISO_8859_1);
			if (part.substring(0, h).contains("filename=")) files.put(m.group(1), data);
			else p.put(m.group(1), new String(data, UTF_8));
		}
	}

	void file(HttpExchange x, String name) throws IOException {
		File f = new File(up, name).isFile() ? new File(up, name) : new File(media, name);
		if (!f.isFile()) {
			send(x, 404, new byte[0]);
			return;
		}
		byte[] d = Files.readAllBytes(f.toPath());
		int a = 0, e = d.length - 1, code = 200;
		String range = x.getRequestHeaders().getFirst("Range");
		Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range == null ? "" : range);
		if (m.find()) {
			a = Integer.parseInt(m.group(1));
			if (!m.group(2).isEmpty()) e = Math.min(e, Integer.parseInt(m.group(2)));
			if (a > e) {
				x.getResponseHeaders().set("Content-Range", "bytes */" + d.length);
				send(x, 416, new byte[0]);
				return;
			}
			code = 206;
			x.getResponseHeaders().set("Content-Range", "bytes " + a + "-" + e + "/" + d.length);
		}
		x.getResponseHeaders().set("Accept-Ranges", "bytes");
		x.getResponseHeaders().set("Content-Type", name.endsWith(".mp3") ? "audio/mpeg" : name.endsWith(".png") ? "image/png" : "image/jpeg");
		send(x, code, Arrays.copyOfRange(d, a, e + 1));
	}

	static void send(HttpExchange x, int code, byte[] b) throws IOException {
		x.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		x.getResponseBody().write(b);
		x.close();
	}
}
