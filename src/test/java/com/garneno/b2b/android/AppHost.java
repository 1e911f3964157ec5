package com.garneno.b2b.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.garneno.b2b.android.ui.ActivityLoadBranch;
import com.garneno.b2b.android.ui.ActivityLogin;
import com.garneno.b2b.android.ui.ActivityMain;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import stubs.backend.BackendServer;

/**
 * Plays Android's part for the app in Robolectric: starts the launcher activity, then each activity
 * and service the app starts, keeps the back stack (pausing the screen below, resuming it when the
 * top one finishes and handing it the result), and runs the main looper while background work
 * goes on. The backend stand-in runs in-process, and ConfigUtils.WEB_SERVER points at it.
 */
public class AppHost {
	private static BackendServer backend;

	/** Starts the stand-in once per class loader; call before any app class reads URLs. */
	public static synchronized BackendServer backend() {
		if (backend == null) {
			backend = BackendServer.start(0);
			System.setProperty("b2b.server", "127.0.0.1:" + backend.getPort());
		}
		return backend;
	}

	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	private final Map<Activity, Integer> requestCodes = new HashMap<>();
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	private final List<Intent> outside = new ArrayList<>();
	/** What the host did, one line a screen or service, in order. */
	public final List<String> log = new ArrayList<>();
	/** Told of each screen that comes to the top. */
	public Consumer<Activity> onScreen = screen -> { };

	public Application application() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the activity that the launcher intent resolves to, and runs until the app waits. */
	public Activity launch() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(application().getPackageName());
		List<ResolveInfo> found = application().getPackageManager().queryIntentActivities(main, 0);
		if (found.isEmpty())
			throw new IllegalStateException("no launcher activity in the manifest");
		main.setComponent(new ComponentName(application(), found.get(0).activityInfo.name));
		start(main, -1);
		settle();
		return top();
	}

	/**
	 * Starts the app and logs in as a user would: the branch field, the branch at branchIndex in
	 * the list, the account and password fields, the login button; returns the main screen.
	 */
	public ActivityMain logIn(String account, String password, int branchIndex) {
		launch();
		return logInAgain(account, password, branchIndex);
	}

	/** Logs in on the login screen now showing (after a log out, say) as logIn does. */
	public ActivityMain logInAgain(String account, String password, int branchIndex) {
		return logInAgain(account, password, branchIndex, false);
	}

	/** As logInAgain, ticking "remember me" first when asked. */
	public ActivityMain logInAgain(String account, String password, int branchIndex, boolean rememberMe) {
		ActivityLogin login = waitFor(ActivityLogin.class);
		login.findViewById(R.id.login_brunch).performClick();
		ListView list = (ListView) waitFor(ActivityLoadBranch.class).findViewById(R.id.branch_list);
		until("the branch list", () -> list.getCount() > branchIndex);
		list.performItemClick(null, branchIndex, list.getItemIdAtPosition(branchIndex));
		waitFor(ActivityLogin.class);
		((EditText) login.findViewById(R.id.login_name)).setText(account);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		if (rememberMe)
			((CheckBox) login.findViewById(R.id.login_checkbox_rememberMe)).setChecked(true);
		login.findViewById(R.id.login_btn_login).performClick();
		ActivityMain main = waitFor(ActivityMain.class);
		settle();
		return main;
	}

	public ActivityMain logIn() {
		return logIn("demo", "123456", 0);
	}

	/** Logs in as demo with "remember me" ticked. */
	public ActivityMain logInRemembered() {
		launch();
		return logInAgain("demo", "123456", 0, true);
	}

	public Activity top() {
		ActivityController<? extends Activity> c = stack.peek();
		return c == null ? null : c.get();
	}

	public List<Activity> activities() {
		List<Activity> list = new ArrayList<>();
		for (ActivityController<? extends Activity> c : stack)
			list.add(c.get());
		Collections.reverse(list);
		return list;
	}

	/** Runs the app until the condition holds, doing what Android would on the way. */
	public void until(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			step();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what + "; screens: " + log);
			sleep(20);
		}
	}

	/** Waits until the given screen is on top. */
	@SuppressWarnings("unchecked")
	public <T extends Activity> T waitFor(final Class<T> screen) {
		until(screen.getSimpleName() + " on top", () -> screen.isInstance(top()));
		return (T) top();
	}

	/** Runs the looper and the host's work until nothing more happens for a moment. */
	public void settle() {
		int quiet = 0;
		while (quiet < 5) {
			quiet = step() ? quiet + 1 : 0;
			sleep(20);
		}
	}

	/** One round: run due main-looper work, then start, finish, stop what the app asked for. */
	private boolean step() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		boolean quiet = true;
		Activity caller = top();
		if (caller != null) {
			List<IntentForResult> started = new ArrayList<>();
			IntentForResult next;
			while ((next = shadowOf(caller).getNextStartedActivityForResult()) != null)
				started.add(next);
			shadowOf(caller).clearNextStartedActivities();
			Collections.reverse(started);
			for (IntentForResult s : started) {
				start(s.intent, s.requestCode);
				quiet = false;
			}
		}
		Intent service;
		while ((service = shadowOf(application()).getNextStartedService()) != null) {
			startService(service);
			quiet = false;
		}
		while ((service = shadowOf(application()).getNextStoppedService()) != null) {
			ServiceController<? extends Service> c = services.remove(service.getComponent().getClassName());
			if (c != null) {
				log.add("stop service " + service.getComponent().getShortClassName());
				c.destroy();
				quiet = false;
			}
		}
		while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
			finishTop();
			quiet = false;
		}
		return quiet;
	}

	private void start(Intent intent, int requestCode) {
		ComponentName component = intent.resolveActivity(application().getPackageManager());
		if (component == null || !component.getPackageName().equals(application().getPackageName())) {
			log.add("outside: " + intent);
			outside.add(intent);
			return;
		}
		try {
			Class<? extends Activity> screen = Class.forName(component.getClassName()).asSubclass(Activity.class);
			ActivityController<? extends Activity> below = stack.peek();
			if (below != null)
				below.pause();
			ActivityController<? extends Activity> c = Robolectric.buildActivity(screen, intent);
			stack.push(c);
			log.add(screen.getSimpleName());
			if (requestCode >= 0)
				requestCodes.put(c.get(), requestCode);
			c.setup();
			if (below != null)
				below.stop();
			onScreen.accept(c.get());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private void finishTop() {
		ActivityController<? extends Activity> done = stack.pop();
		Activity finished = done.get();
		log.add("finish " + finished.getClass().getSimpleName());
		done.pause();
		ActivityController<? extends Activity> below = stack.peek();
		if (shadowOf(finished).isTaskMovedToBack()) {
			// The task went to the background: the screen below stays stopped, out of sight.
			log.add("task to back");
			below = null;
		}
		if (below != null) {
			Integer requestCode = requestCodes.remove(finished);
			if (requestCode != null)
				shadowOf(below.get()).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
						shadowOf(finished).getResultIntent());
			below.restart().resume();
			onScreen.accept(below.get());
		}
		done.stop().destroy();
	}

	private void startService(Intent intent) {
		try {
			String name = intent.getComponent().getClassName();
			ServiceController<? extends Service> c = services.get(name);
			if (c == null) {
				c = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
				services.put(name, c);
			}
			log.add("start service " + intent.getComponent().getShortClassName());
			c.startCommand(0, 1);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Intents for things outside the app (home screen, camera, installer...). */
	public List<Intent> outside() {
		return outside;
	}

	/**
	 * Answers an intent the app sent outside (camera, gallery, cropper...) as that app would: the
	 * result goes to the screen that asked, still on top since nothing outside takes a place here.
	 */
	public void answerOutside(Intent asked, int resultCode, Intent data) {
		shadowOf(top()).receiveResult(asked, resultCode, data);
		settle();
	}

	/**
	 * Native graphics set up their codec on the first thread that decodes a picture: this does it on
	 * the main thread, before the app decodes pictures on its own threads, which would race to do it.
	 */
	public static void warmNativeGraphics() throws IOException {
		File png = File.createTempFile("warm", ".png");
		try (OutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		BitmapFactory.decodeFile(png.getPath());
	}

	/** Draws a screen into a PNG under target/screens/. */
	public static File screenshot(Activity screen, String name) throws IOException {
		View root = screen.getWindow().getDecorView().getRootView();
		int width = root.getWidth() > 0 ? root.getWidth() : 480;
		int height = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
