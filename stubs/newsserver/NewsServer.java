// 应用接口的替身新闻服务器 (stand-in news server for the app's API), data in newsdata.txt
package newsserver;

import com.sun.net.httpserver.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import javax.imageio.ImageIO;
import static java.nio.charset.StandardCharsets.UTF_8;

public class NewsServer {
	static final List<String[]> D = load();
	static final Map<String, List<Map<String, String>>> R = new HashMap<>();
	static final String CK = "#id,#linkedDataId,title,showModuleType,outLink,#hasComParam,imgUrl", NK = "#id,#moduleType,#newsType,title,description,imgUrl,videoUrl,content", REL = ",imgUrl,outLink,url,urlAbout,urlDownload,urlRegistr,videoUrl,";

	static List<String[]> load() {
		try {
			Path f = Path.of("stubs/newsserver/newsdata.txt");
			if (!Files.exists(f)) f = Path.of(NewsServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolveSibling("newsdata.txt");
			return Files.readAllLines(f).stream().filter(l -> !l.isBlank() && l.charAt(0) != '#').map(l -> l.split("\\|", -1)).collect(Collectors.toList());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.createContext("/", NewsServer::handle);
		s.start();
		return s;
	}

	public static void main(String[] a) throws IOException {
		System.out.println("http://127.0.0.1:" + start(Integer.parseInt(a[0])).getAddress().getPort() + "/");
	}

	public static List<Map<String, String>> records(String action) {
		synchronized (R) {
			return new ArrayList<>(R.getOrDefault(action.toLowerCase(), List.of()));
		}
	}

	static void handle(HttpExchange x) throws IOException {
		String b = "http://127.0.0.1:" + x.getLocalAddress().getPort() + "/", a = x.getRequestURI().getPath().replaceAll("^/+", "").toLowerCase(), t = "application/json;charset=utf-8", r;
		Map<String, String> p = new HashMap<>();
		parse(x.getRequestURI().getRawQuery(), p);
		parse(new String(x.getRequestBody().readAllBytes(), UTF_8), p);
		byte[] o;
		int c = 200;
		if (a.endsWith(".png")) {
			BufferedImage i = new BufferedImage(48, 32, 1);
			for (int y = 0; y < 32; y++)
				for (int z = 0; z < 48; z++)
					i.setRGB(z, y, a.hashCode() + y * 4);
			ByteArrayOutputStream s = new ByteArrayOutputStream();
			ImageIO.write(i, "png", s);
			o = s.toByteArray();
			t = "image/png";
		} else if (a.endsWith(".html")) {
			o = ("<html><body><h3>" + a + "</h3><p>新闻客户端</p></body></html>").getBytes(UTF_8);
			t = "text/html;charset=utf-8";
		} else {
			synchronized (R) {
				R.computeIfAbsent(a, k -> new ArrayList<>()).add(p);
			}
			try {
				r = api(a, p, b);
			} catch (Exception e) {
				r = f(e.toString());
			}
			c = r == null ? 404 : 200;
			o = (r == null ? f("未知接口") : r).getBytes(UTF_8);
		}
		x.getResponseHeaders().set("Content-Type", t);
		x.sendResponseHeaders(c, o.length);
		x.getResponseBody().write(o);
		x.close();
	}

	static void parse(String s, Map<String, String> p) {
		if (s != null)
			for (String kv : s.split("&")) {
				int e = kv.indexOf('=');
				if (e > 0 && e < kv.length() - 1)
					p.put(URLDecoder.decode(kv.substring(0, e), UTF_8), URLDecoder.decode(kv.substring(e + 1), UTF_8));
			}
	}

	static String api(String a, Map<String, String> p, String b) {
		String mid = p.get("mid"), k = p.get("key"), mt = p.get("moduleType"), u = p.get("userId");
		switch (a) {
		case "main/getserverparam":
			String[] i = t("I").findFirst().get().clone();
			i[3] = b.substring(0, b.length() - 1);
			return ok(j("weatherCityCode,#appId,urlInterface,baiduMapKey,urlDownload,weiXinAppId,urlSinaWeiBo,urlRegistr,zgwsSiteId,urlAbout,registrType,icskey", i, 1, b));
		case "general/getshowbykey":
			return ok(l(g(k), CK, 2, b));
		case "general/getshowbyid":
			return ok(l(g(p.get("id")), CK, 2, b));
		case "general/getindexstyle":
			String h = t("C").filter(c -> c[5].equals("700001")).findFirst().get()[3];
			return "{\"IndexFlash\":" + l(g("IndexFlash"), CK, 2, b) + ",\"IndexList\":[{\"key\":50001,\"data\":" + l(t("N").filter(n -> n[1].equals(h)).limit(3), NK, 4, b) + "},{\"key\":50003,\"data\":" + l(g("IndexAdv"), CK, 2, b) + "},{\"key\":50006,\"data\":[]}]}";
		case "news/getnewslist":
		case "news/getnotopnewslist":
		case "news/gettopnewslist":
		case "news/getmynewslist":
			return page(t("N").filter(n -> (mid == null || mid.equals(n[1])) && (k == null || n[7].contains(k))
					&& (mt == null || mt.equals(n[5]) || t("C").anyMatch(c -> c[3].equals(n[1]) && c[5].equals(mt)))
					&& (!a.contains("top") || n[2].equals(a.contains("notop") ? "0" : "1")) && (!a.contains("my") || n[3].equals(u))), p, b);
		case "modilar/getchildmodilarwithimg":
			return page(g(mid).map(c -> new String[] { "", "", "", "", c[3], "-1", "0", c[4], "", c[8], "", "" }), p, b);
		case "news/getnewsdetail":
			return t("N").filter(n -> n[4].equals(p.get("id"))).findFirst().map(n -> ok(j(NK, n, 4, b))).orElse(f("新闻不存在"));
		case "other/getstartimg":
			return ok(t("S").findFirst().map(s -> j("imgUrl", s, 1, b)).orElse("null"));
		case "other/getversion":
			return ok(j("#versionCode,versionName,url", t("V").findFirst().get(), 1, b));
		case "user/login":
			return t("U").filter(s -> s[3].equals(p.get("userName")) && s[1].equals(p.get("password"))).findFirst().map(s -> ok(j("#id,userName,email,phone,#level", s, 2, b))).orElse(f("用户名或密码错误"));
		case "user/updatepassword":
			Optional<String[]> w = t("U").filter(s -> s[2].equals(u) && s[1].equals(p.get("oldPassword"))).findFirst();
			w.ifPresent(s -> s[1] = p.get("newPassword"));
			return w.isPresent() ? ok("\"ok\"") : f("原密码错误");
		case "other/suggest":
		case "other/saysomething":
		case "other/setshare":
		case "other/setcollection":
			return ok("\"ok\"");
		}
		return null;
	}

	static Stream<String[]> t(String type) {
		return D.stream().filter(r -> r[0].equals(type));
	}

	static Stream<String[]> g(String group) {
		return t("C").filter(c -> c[1].equals(group));
	}

	static String page(Stream<String[]> s, Map<String, String> p, String b) {
		int z = Integer.parseInt(p.getOrDefault("pageSize", "15")), i = Integer.parseInt(p.getOrDefault("pageIndex", "1"));
		return ok(l(s.skip((long) (i - 1) * z).limit(z), NK, 4, b));
	}

	static String ok(String d) {
		return "{\"data\":" + d + "}";
	}

	static String f(String m) {
		return "{\"data\":null,\"msg\":" + q(m) + "}";
	}

	static String l(Stream<String[]> s, String ks, int o, String b) {
		return s.map(r -> j(ks, r, o, b)).collect(Collectors.joining(",", "[", "]"));
	}

	static String j(String ks, String[] r, int o, String b) {
		StringJoiner s = new StringJoiner(",", "{", "}");
		String[] k = ks.split(",");
		for (int i = 0; i < k.length; i++) {
			String v = r[o + i], n = k[i].replace("#", "");
			s.add(q(n) + ":" + (k[i].startsWith("#") ? (v.isEmpty() ? "0" : v) : q(REL.contains("," + n + ",") && !v.isEmpty() && !v.startsWith("http") ? b + v : v)));
		}
		return s.toString();
	}

	static String q(String v) {
		StringBuilder s = new StringBuilder("\"");
		for (char c : v.toCharArray())
			s.append(c == '"' || c == '\\' ? "\\" + c : c < 32 ? String.format("\\u%04x", (int) c) : "" + c);
		return s.append('"').toString();
	}
}
