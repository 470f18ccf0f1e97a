/*
 * Stand-in for the web services the app reads, which can't be had here: Google's hot-searches
 * feed, its suggestion service and the pictures the feed names. A small HTTP server on this
 * machine answers them from hotsearches.txt beside it (one hot search a line: title, traffic text
 * and picture URL, split by tabs). The app's URLs stay as written: start() points the JVM's HTTP
 * proxy at this server, which answers whatever host was asked for.
 */
package webstandin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WebStandIn implements HttpHandler {
	private static final File DIR = new File("stubs/web");
	private static HttpServer server;
	private static final List<URI> requests = Collections.synchronizedList(new ArrayList<URI>());

	/** Starts the server once, on a free port, and points the JVM's HTTP proxy at it. */
	public static synchronized void start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", new WebStandIn());
			server.start();
		}
		// Only the http.* proxy properties are set, so https URLs opened through java.net never
		// reach this server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	/** Every URL asked for so far, oldest first. */
	public static List<URI> requests() {
		return requests;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		requests.add(uri);
		String path = uri.getPath();
		byte[] body;
		String type = "text/xml; charset=UTF-8";
		if (path.equals("/trends/hottrends/atom/feed")) {
			body = feed().getBytes(StandardCharsets.UTF_8);
		} else if (path.equals("/complete/search")) {
			body = suggestions(parameter(uri.getRawQuery(), "q")).getBytes(StandardCharsets.UTF_8);
		} else {
			File file = new File(DIR, new File(path).getName());
			if (!file.isFile()) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			body = Files.readAllBytes(file.toPath());
			type = path.endsWith(".png") ? "image/png" : "application/octet-stream";
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static List<String[]> hotSearches() throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		for (String line : Files.readAllLines(new File(DIR, "hotsearches.txt").toPath(), StandardCharsets.UTF_8)) {
			if (!line.trim().isEmpty()) {
				rows.add((line + "\t\t").split("\t", -1));
			}
		}
		return rows;
	}

	private static String feed() throws IOException {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<rss version=\"2.0\" xmlns:ht=\"https://trends.google.com/trends/trendingsearches/daily\">\n"
				+ "<channel><title>Hot searches</title>\n");
		for (String[] row : hotSearches()) {
			xml.append("<item><title>").append(escape(row[0])).append("</title><ht:approx_traffic>")
					.append(escape(row[1])).append("</ht:approx_traffic><ht:picture>").append(escape(row[2]))
					.append("</ht:picture></item>\n");
		}
		return xml.append("</channel>\n</rss>\n").toString();
	}

	private static String suggestions(String typed) throws IOException {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><toplevel>");
		for (String[] row : hotSearches()) {
			if (row[0].toLowerCase().startsWith(typed.toLowerCase())) {
				xml.append("<CompleteSuggestion><suggestion data=\"").append(escape(row[0]))
						.append("\"/></CompleteSuggestion>");
			}
		}
		return xml.append("</toplevel>").toString();
	}

	private static String parameter(String query, String name) {
		if (query != null) {
			for (String pair : query.split("&")) {
				if (pair.startsWith(name + "=")) {
					return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
				}
			}
		}
		return "";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
