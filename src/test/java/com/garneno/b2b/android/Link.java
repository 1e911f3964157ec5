package com.garneno.b2b.android;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * The network between the app and the backend stand-in: it passes each request on, and while
 * down answers each one 503, as a server out of reach would.
 */
public final class Link {
	public static volatile boolean down;

	/** In place of AppHost.backend(), before the app starts: the stand-in, reached through the link. */
	public static void start() throws IOException {
		String backend = "http://127.0.0.1:" + AppHost.backend().getPort();
		HttpServer link = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		link.createContext("/", ex -> {
			try (ex) {
				if (down) {
					ex.sendResponseHeaders(503, -1);
					return;
				}
				HttpURLConnection c = (HttpURLConnection) new URL(backend + ex.getRequestURI()).openConnection();
				c.setInstanceFollowRedirects(false);
				for (String header : List.of("Cookie", "Content-Type"))
					for (String value : ex.getRequestHeaders().getOrDefault(header, List.of()))
						c.addRequestProperty(header, value);
				if ("POST".equals(ex.getRequestMethod())) { // the login's form
					c.setDoOutput(true);
					c.getOutputStream().write(ex.getRequestBody().readAllBytes());
				}
				int status = c.getResponseCode();
				for (Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet())
					if (h.getKey() != null && List.of("set-cookie", "location", "content-type").contains(h.getKey().toLowerCase()))
						ex.getResponseHeaders().put(h.getKey(), h.getValue());
				InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
				byte[] body = in == null ? new byte[0] : in.readAllBytes();
				ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
				ex.getResponseBody().write(body);
			}
		});
		link.setExecutor(Executors.newCachedThreadPool());
		link.start();
		System.setProperty("b2b.server", "127.0.0.1:" + link.getAddress().getPort());
	}
}
