// Stand-in for the game's order server, which is not rebuilt here: on loopback, it answers an order form
// with the order info built from it, or "error" when goodsInfo, uid or package_id is empty or missing.
package gameserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class OrderServer {
	private final HttpServer server;
	public volatile Map<String, String> lastForm;

	public OrderServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			Map<String, String> form = new LinkedHashMap<String, String>();
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				String[] kv = pair.split("=", 2);
				form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
			lastForm = form;
			byte[] body = answer(form).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	private static String answer(Map<String, String> form) {
		for (String needed : new String[] {"goodsInfo", "uid", "package_id"}) {
			if (form.getOrDefault(needed, "").isEmpty()) {
				return "error";
			}
		}
		StringBuilder info = new StringBuilder();
		for (Map.Entry<String, String> field : form.entrySet()) {
			if (!field.getKey().equals("secure_code")) {
				info.append(info.length() == 0 ? "" : "&").append(field.getKey()).append("=\"").append(field.getValue()).append('"');
			}
		}
		return info.toString();
	}

	public String url() {
		return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/e333/createorder/";
	}

	public void stop() {
		server.stop(0);
	}
}
