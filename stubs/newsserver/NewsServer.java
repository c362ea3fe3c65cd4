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
	static final List<String[]> DATA = load();
	static final Map<String, List<Map<String, String>>> RECORDS = new HashMap<>();
	static final String COLUMN_KEYS = "#id,#linkedDataId,title,showModuleType,outLink,#hasComParam,imgUrl", NEWS_KEYS = "#id,#moduleType,#newsType,title,description,imgUrl,videoUrl,content", RELATIVE_URL_KEYS = ",imgUrl,outLink,url,urlAbout,urlDownload,urlRegistr,videoUrl,";

	static List<String[]> load() {
		try {
			Path file = Path.of("stubs/newsserver/newsdata.txt");
			if (!Files.exists(file)) file = Path.of(NewsServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolveSibling("newsdata.txt");
			return Files.readAllLines(file).stream().filter(line -> !line.isBlank() && line.charAt(0) != '#').map(line -> line.split("\\|", -1)).collect(Collectors.toList());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", NewsServer::handle);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		System.out.println("http://127.0.0.1:" + start(Integer.parseInt(args[0])).getAddress().getPort() + "/");
	}

	public static List<Map<String, String>> records(String action) {
		synchronized (RECORDS) {
			return new ArrayList<>(RECORDS.getOrDefault(action.toLowerCase(), List.of()));
		}
	}

	static void handle(HttpExchange exchange) throws IOException {
		String base = "http://127.0.0.1:" + exchange.getLocalAddress().getPort() + "/", action = exchange.getRequestURI().getPath().replaceAll("^/+", "").toLowerCase(), contentType = "application/json;charset=utf-8", json;
		Map<String, String> params = new HashMap<>();
		parse(exchange.getRequestURI().getRawQuery(), params);
		parse(new String(exchange.getRequestBody().readAllBytes(), UTF_8), params);
		byte[] body;
		int status = HttpURLConnection.HTTP_OK;
		if (action.endsWith(".png")) {
			BufferedImage image = new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < 32; y++)
				for (int x = 0; x < 48; x++)
					image.setRGB(x, y, action.hashCode() + y * 4);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			body = png.toByteArray();
			contentType = "image/png";
		} else if (action.endsWith(".html")) {
			body = ("<html><body><h3>" + action + "</h3><p>新闻客户端</p></body></html>").getBytes(UTF_8);
			contentType = "text/html;charset=utf-8";
		} else {
			synchronized (RECORDS) {
				RECORDS.computeIfAbsent(action, k -> new ArrayList<>()).add(params);
			}
			try {
				json = api(action, params, base);
			} catch (Exception e) {
				json = fail(e.toString());
			}
			status = json == null ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK;
			body = (json == null ? fail("未知接口") : json).getBytes(UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	static void parse(String form, Map<String, String> params) {
		if (form != null)
			for (String kv : form.split("&")) {
				int eq = kv.indexOf('=');
				if (eq > 0 && eq < kv.length() - 1)
					params.put(URLDecoder.decode(kv.substring(0, eq), UTF_8), URLDecoder.decode(kv.substring(eq + 1), UTF_8));
			}
	}

	static String api(String action, Map<String, String> params, String base) {
		String mid = params.get("mid"), key = params.get("key"), moduleType = params.get("moduleType"), userId = params.get("userId");
		switch (action) {
		case "main/getserverparam":
			String[] init = rows("I").findFirst().get().clone();
			init[3] = base.substring(0, base.length() - 1);
			return ok(object("weatherCityCode,#appId,urlInterface,baiduMapKey,urlDownload,weiXinAppId,urlSinaWeiBo,urlRegistr,zgwsSiteId,urlAbout,registrType,icskey", init, 1, base));
		case "general/getshowbykey":
			return ok(list(columns(key), COLUMN_KEYS, 2, base));
		case "general/getshowbyid":
			return ok(list(columns(params.get("id")), COLUMN_KEYS, 2, base));
		case "general/getindexstyle":
			String homeMid = rows("C").filter(column -> column[5].equals("700001")).findFirst().get()[3];
			return "{\"IndexFlash\":" + list(columns("IndexFlash"), COLUMN_KEYS, 2, base) + ",\"IndexList\":[{\"key\":50001,\"data\":" + list(rows("N").filter(news -> news[1].equals(homeMid)).limit(3), NEWS_KEYS, 4, base) + "},{\"key\":50003,\"data\":" + list(columns("IndexAdv"), COLUMN_KEYS, 2, base) + "},{\"key\":50006,\"data\":[]}]}";
		case "news/getnewslist":
		case "news/getnotopnewslist":
		case "news/gettopnewslist":
		case "news/getmynewslist":
			return page(rows("N").filter(news -> (mid == null || mid.equals(news[1])) && (key == null || news[7].contains(key))
					&& (moduleType == null || moduleType.equals(news[5]) || rows("C").anyMatch(column -> column[3].equals(news[1]) && column[5].equals(moduleType)))
					&& (!action.contains("top") || news[2].equals(action.contains("notop") ? "0" : "1")) && (!action.contains("my") || news[3].equals(userId))), params, base);
		case "modilar/getchildmodilarwithimg":
			return page(columns(mid).map(column -> new String[] { "", "", "", "", column[3], "-1", "0", column[4], "", column[8], "", "" }), params, base);
		case "news/getnewsdetail":
			return rows("N").filter(news -> news[4].equals(params.get("id"))).findFirst().map(news -> ok(object(NEWS_KEYS, news, 4, base))).orElse(fail("新闻不存在"));
		case "other/getstartimg":
			return ok(rows("S").findFirst().map(start -> object("imgUrl", start, 1, base)).orElse("null"));
		case "other/getversion":
			return ok(object("#versionCode,versionName,url", rows("V").findFirst().get(), 1, base));
		case "user/login":
			return rows("U").filter(user -> user[3].equals(params.get("userName")) && user[1].equals(params.get("password"))).findFirst().map(user -> ok(object("#id,userName,email,phone,#level", user, 2, base))).orElse(fail("用户名或密码错误"));
		case "user/updatepassword":
			Optional<String[]> found = rows("U").filter(user -> user[2].equals(userId) && user[1].equals(params.get("oldPassword"))).findFirst();
			found.ifPresent(user -> user[1] = params.get("newPassword"));
			return found.isPresent() ? ok("\"ok\"") : fail("原密码错误");
		case "other/suggest":
		case "other/saysomething":
		case "other/setshare":
		case "other/setcollection":
			return ok("\"ok\"");
		}
		return null;
	}

	static Stream<String[]> rows(String type) {
		return DATA.stream().filter(row -> row[0].equals(type));
	}

	static Stream<String[]> columns(String group) {
		return rows("C").filter(column -> column[1].equals(group));
	}

	static String page(Stream<String[]> rows, Map<String, String> params, String base) {
		int size = Integer.parseInt(params.getOrDefault("pageSize", "15")), index = Integer.parseInt(params.getOrDefault("pageIndex", "1"));
		return ok(list(rows.skip((long) (index - 1) * size).limit(size), NEWS_KEYS, 4, base));
	}

	static String ok(String data) {
		return "{\"data\":" + data + "}";
	}

	static String fail(String msg) {
		return "{\"data\":null,\"msg\":" + quote(msg) + "}";
	}

	static String list(Stream<String[]> rows, String keys, int offset, String base) {
		return rows.map(row -> object(keys, row, offset, base)).collect(Collectors.joining(",", "[", "]"));
	}

	static String object(String keys, String[] row, int offset, String base) {
		StringJoiner json = new StringJoiner(",", "{", "}");
		String[] names = keys.split(",");
		for (int i = 0; i < names.length; i++) {
			String value = row[offset + i], name = names[i].replace("#", "");
			json.add(quote(name) + ":" + (names[i].startsWith("#") ? (value.isEmpty() ? "0" : value) : quote(RELATIVE_URL_KEYS.contains("," + name + ",") && !value.isEmpty() && !value.startsWith("http") ? base + value : value)));
		}
		return json.toString();
	}

	static String quote(String value) {
		StringBuilder out = new StringBuilder("\"");
		for (char c : value.toCharArray())
			out.append(c == '"' || c == '\\' ? "\\" + c : c < 32 ? String.format("\\u%04x", (int) c) : "" + c);
		return out.append('"').toString();
	}
}
