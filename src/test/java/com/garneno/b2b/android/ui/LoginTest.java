/*
 * Logs in, then checks two things: that the login request was a POST, and that a later request
 * from the app's HTTP client carries the chosen branch in its cookie. A small local HTTP server
 * records the Cookie header of the first request it gets.
 */
package com.garneno.b2b.android.ui;

import static org.junit.Assert.assertTrue;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.AppHost;
import com.garneno.support.httpclient.JztHttpClient;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void logsInAndSendsTheBranchCookie() throws Exception {
		AppHost.backend();
		AppHost host = new AppHost();
		host.logIn();
		assertTrue(AppContext.getInstance().isLogin());
		// The password goes in a posted form, not in the URL.
		List<String> requests = AppHost.backend().requests;
		// The request list is used as the failure message, so a failed run shows what was actually
		// sent.
		assertTrue(String.valueOf(requests), requests.contains("POST /mobile/user/mobileLogin.json"));

		List<String> cookies = new ArrayList<>();
		// Port 0 lets the system pick a free port, which is read back when the URL is built.
		HttpServer next = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		next.createContext("/", exchange -> {
			cookies.add(exchange.getRequestHeaders().getFirst("Cookie"));
			// The length 2 matches the two bytes of "{}".
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("{}".getBytes());
			exchange.close();
		});
		next.start();
		try {
			JztHttpClient.http_get(AppContext.getInstance(), "http://127.0.0.1:" + next.getAddress().getPort() + "/");
		} finally {
			// Stopping in finally frees the port even when the request throws.
			next.stop(0);
		}
		// Only the first recorded request is checked; B01 is the branch that logIn picked.
		assertTrue(String.valueOf(cookies), cookies.get(0).contains("BRANCH_ID=B01"));
	}
}
