package com.telbera.school;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alletor.app.BaseApp;
import com.alletor.app.member.FindPwdOne;
import com.alletor.app.member.RegisterSecond;
import com.alletor.app.personset.ChangeName;
import com.telbera.stub.StubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.Callable;

/**
 * Runs the app under Robolectric against one stub server per test class, which the http proxy
 * setting points every request at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * The server is started once per class. PersonTest replaces it before each test, so always
	 * read it through this field.
	 */
	protected static StubServer server;
	/**
	 * Holds the activities start() made in the current test. settle cancels their countdowns and
	 * then empties it.
	 */
	private static final List<Activity> started = new ArrayList<Activity>();

	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServer.start();
		// Every HTTP request the app makes goes through this proxy, which is the stub server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	/**
	 * Stops the screens' code countdowns and lets answers still on their way arrive while this
	 * test's app is up: what came after the test would run against the next test's start.
	 */
	@After
	public void settle() throws Exception {
		// The port is restored first, in case the test took the server down, so answers still
		// arriving reach the stub.
		serverUp();
		for (Activity activity : started) {
			// Only these screens keep a countdown Timer in a field named timer. Left running, it
			// would fire during later tests.
			Timer countdown = activity instanceof FindPwdOne || activity instanceof RegisterSecond || activity instanceof ChangeName
					? ReflectionHelpers.getField(activity, "timer") : null;
			if (countdown != null)
				countdown.cancel();
		}
		started.clear();
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		long end = System.currentTimeMillis() + 5000;
		// Waits until the main looper has been idle on ten checks in a row, 30 ms apart, so at
		// least 300 ms. It gives up after 5 s.
		for (int quiet = 0; quiet < 10 && System.currentTimeMillis() < end; Thread.sleep(30)) {
			quiet = main.isIdle() ? quiet + 1 : 0;
			main.idle();
		}
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Points the app at a port that nothing listens on, until serverUp or the test's end. */
	protected static void serverDown() throws IOException {
		// Binds a free port and closes it again at once, so nothing is expected to listen there
		// when the app connects.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
	}

	protected static void serverUp() {
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	protected static void assertLoadingClosed() {
		// Only the latest dialog is checked, so call this after the request that opened the
		// loading dialog.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** Leaves the KV store as a login of the seeded user leaves it. */
	protected static void loggedIn() {
		// These values match the stub's seeded user and are committed before any screen reads
		// them.
		BaseApp.mApp.kv.put("mobile", "13800000000");
		BaseApp.mApp.kv.put("userid", "1");
		BaseApp.mApp.kv.put("schoolid", "1");
		BaseApp.mApp.kv.put("schoolname", "北城大学");
		BaseApp.mApp.kv.commit();
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
		// Recorded so that settle can cancel this screen's countdown after the test.
		started.add(activity);
		return activity;
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(BaseApp.mApp, type));
	}

	/** Idles the main looper until the condition holds, as the app's answers arrive there. */
	protected static void await(Callable<Boolean> condition) throws Exception {
		// Allows 15 s in all. Answers are posted to the main looper, which only runs when it is
		// idled here.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (Boolean.TRUE.equals(condition.call()))
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out waiting");
			Thread.sleep(20);
		}
	}

	protected static void awaitToast(final String text) throws Exception {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static Intent awaitStarted(final Activity activity) throws Exception {
		final Intent[] next = new Intent[1];
		// getNextStartedActivity takes the intent off the queue, so it is kept in next[0]; asking
		// a second time would give the next start.
		await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}
}
