/*
 * Stand-in for the app's notification server, which can't be had here. It serves
 * /~app/aartisangrah/gurbani_notification.php on 127.0.0.1, stores in memory each device_type and
 * device_token it receives, and answers with all it stored, a "type token" line each.
 * Run: java stubs/NotificationServer.java 8089
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationServer {

	public static void main(String[] args) throws IOException {
		List<String> devices = new ArrayList<>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/~app/aartisangrah/gurbani_notification.php", exchange -> {
			Map<String, String> query = new HashMap<>();
			String raw = exchange.getRequestURI().getRawQuery();
			for (String pair : raw == null ? new String[0] : raw.split("&")) {
				String[] keyValue = pair.split("=", 2);
				query.put(keyValue[0], URLDecoder.decode(keyValue.length > 1 ? keyValue[1] : "", StandardCharsets.UTF_8));
			}
			byte[] body;
			synchronized (devices) {
				if (query.containsKey("device_token")) {
					devices.add(query.get("device_type") + " " + query.get("device_token"));
					System.out.println("stored " + devices.get(devices.size() - 1));
				}
				body = String.join("\n", devices).getBytes(StandardCharsets.UTF_8);
			}
			exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.out.println("listening on " + args[0]);
	}

}
