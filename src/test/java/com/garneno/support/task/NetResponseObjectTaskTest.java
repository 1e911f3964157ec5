/*
 * Runs NetResponseObjectTask against a local HttpServer on the login screen and checks three
 * outcomes. A 204 success passes null to requestSuccess. A 304 shows a toast with the status and
 * reason. A refused connection shows a retry dialog, whose positive button sends the request
 * again. Servers are stopped and started between steps, so each request sees the state the step
 * needs. The task is reused across all of them.
 */
package com.garneno.support.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Instrumentation;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;

import com.garneno.b2b.android.AppHost;
import com.garneno.b2b.android.ui.ActivityLogin;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetResponseObjectTaskTest {

	@Test
	public void aReplyWithNoBodyAndNoConnection() throws Exception {
		AppHost.backend();
		AppHost host = new AppHost();
		host.launch();
		ActivityLogin login = host.waitFor(ActivityLogin.class);
		host.settle();
		List<Object> got = new ArrayList<>();
		// Each successful reply is added to `got`, so the test waits on its size: 1 after the 204,
		// and 2 after the retry.
		NetResponseObjectTask<Object> task = new NetResponseObjectTask<Object>(login, Object.class) {
			@Override
			protected void requestSuccess(Object response) {
				got.add(response);
			}
		};

		// Replies with no body: a success hands on null, a failing status still gets its toast.
		HttpServer server = serve(0, 204);
		task.get("http://127.0.0.1:" + server.getAddress().getPort() + "/");
		host.until("the reply", () -> got.size() == 1);
		assertNull(got.get(0));
		server.stop(0);
		// Port 0 lets the system choose a free port. This port is kept so the later request finds
		// nothing listening there, and the final server can start on it again.
		server = serve(0, 304);
		int port = server.getAddress().getPort();
		// The count is taken first, so the wait passes only on a new toast.
		int toasts = ShadowToast.shownToastCount();
		task.get("http://127.0.0.1:" + port + "/");
		host.until("the toast", () -> ShadowToast.shownToastCount() > toasts);
		assertEquals("status code: 304, reason phrase: Not Modified", ShadowToast.getTextOfLatestToast());
		server.stop(0);

		// No connection: the retry dialog; the screen's state is saved and parcelled meanwhile.
		task.get("http://127.0.0.1:" + port + "/");
		host.until("the retry dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		Bundle state = new Bundle();
		// Saving the screen's state and writing it to a Parcel while the retry dialog is showing
		// would throw if the saved state held a value that cannot be parcelled. The parcel is then
		// recycled.
		new Instrumentation().callActivityOnSaveInstanceState(login, state);
		Parcel parcel = Parcel.obtain();
		state.writeToParcel(parcel, 0);
		parcel.recycle();
		// The server is back on the same port before retry is pressed, so the second attempt gets
		// the 200 reply with body {}.
		server = serve(port, 200);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.until("the reply", () -> got.size() == 2);
		server.stop(0);
	}

	/** Answers every request with the status and the body {} (none for 204 and 304). */
	private static HttpServer serve(int port, int status) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			boolean none = status == 204 || status == 304;
			// A length of -1 tells HttpExchange that no body follows. Otherwise 2 is the byte
			// length of "{}".
			exchange.sendResponseHeaders(status, none ? -1 : 2);
			if (!none)
				exchange.getResponseBody().write("{}".getBytes());
			exchange.close();
		});
		server.start();
		return server;
	}
}
