// 替身: 应用的 HTTP 服务器，在本机进程内运行（JDK 的 com.sun.net.httpserver）。
// 读 stubs/server/data.json（KEY -> 栏目 -> 条目），自己查栏目、分页，并提供占位图 photo.png。
package stub;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sollevik.ygfzl.app.constans.HttpConstants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

public class Server {
	// 在 HttpConstants.SERVER 所指的本机端口上启动
	public static HttpServer start() throws IOException {
		Map<String, LinkedHashMap<String, List<Map<String, String>>>> data = new Gson().fromJson(Files.readString(Path.of("stubs/server/data.json")),
				new TypeToken<Map<String, LinkedHashMap<String, List<Map<String, String>>>>>() {}.getType());
		URI uri = URI.create(HttpConstants.SERVER);
		HttpServer http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		http.createContext("/articlec", ex -> {
			String key = query(ex).get("KEY");
			List<Map<String, String>> list = new ArrayList<>();
			data.getOrDefault(key, new LinkedHashMap<>()).keySet().forEach(nname -> list.add(Map.of("nname", nname)));
			reply(ex, data.containsKey(key) ? "200" : "404", data.containsKey(key) ? "成功" : "没有该栏目: " + key, Map.of("articlec", list));
		});
		// 第 page 页，超出末行则 categoryd 为空
		http.createContext("/categoryd", ex -> {
			Map<String, String> q = query(ex);
			List<Map<String, String>> rows = new ArrayList<>();
			data.values().forEach(categories -> rows.addAll(categories.getOrDefault(q.get("category"), List.of())));
			int size = Integer.parseInt(q.get("pagesize"));
			int from = Math.min((Integer.parseInt(q.get("page")) - 1) * size, rows.size());
			List<Map<String, String>> page = new ArrayList<>();
			for (Map<String, String> row : rows.subList(from, Math.min(from + size, rows.size()))) {
				page.add(new HashMap<>(row));
				page.get(page.size() - 1).put("img", HttpConstants.SERVER + "photo.png");
			}
			reply(ex, "200", "成功", Map.of("categoryd", page));
		});
		http.createContext("/photo.png", ex -> send(ex, Files.readAllBytes(Path.of("stubs/server/photo.png"))));
		http.start();
		return http;
	}

	static Map<String, String> query(HttpExchange ex) {
		Map<String, String> q = new HashMap<>();
		for (String pair : String.valueOf(ex.getRequestURI().getQuery()).split("&")) {
			q.put(pair.split("=")[0], pair.substring(pair.indexOf('=') + 1));
		}
		return q;
	}

	static void reply(HttpExchange ex, String code, String msg, Object value) throws IOException {
		send(ex, new Gson().toJson(Map.of("resultcode", code, "resultmsg", msg, "resultvalue", value)).getBytes("UTF-8"));
	}

	public static void send(HttpExchange ex, byte[] body) throws IOException {
		ex.sendResponseHeaders(200, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}
}
