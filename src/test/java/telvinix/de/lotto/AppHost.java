package telvinix.de.lotto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import telvinix.de.lotto.db.LottoDatabase;
import telvinix.de.lotto.io.webservice.DownloadService;
import telvinix.de.lotto.ui.SplashActivity;
import telvinix.de.lotto.ui.TabActivity;

/**
 * Does for the tests what Android does for the app: serves the stand-in server's files of
 * stubs/lotto (or of the folder in the property lotto.stubs) on 127.0.0.1, binds DownloadService
 * for real and starts the app from SplashActivity.
 */
public final class AppHost {

	public static synchronized void startServer() throws Exception {
		// A set lotto.path means a server already runs in this JVM. It starts once and keeps its
		// port.
		if (System.getProperty("lotto.path") != null) {
			return;
		}
		// Port 0 lets the system pick a free port.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/lotto/", exchange -> {
			// lotto.stubs is read on each request, so a test can switch folders without restarting
			// the server.
			File file = new File(System.getProperty("lotto.stubs", "stubs/lotto"),
					exchange.getRequestURI().getPath().substring("/lotto/".length()));
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
			// A length of -1 sends no body. A missing file gives 404, and an empty file gives 200
			// with no body.
			exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.setProperty("lotto.path", "http://127.0.0.1:" + server.getAddress().getPort() + "/lotto/");
	}

	/** Each test gets a new database file, so the helper that points at the old one goes. */
	public static void resetDatabase() throws Exception {
		// The singleton is private, so reflection is the only way to reach it. Closing it first
		// releases the old database file.
		Field instance = LottoDatabase.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		if (instance.get(null) != null) {
			((LottoDatabase) instance.get(null)).close();
		}
		// With the field null, the next access creates a helper for the new database file.
		instance.set(null, null);
	}

	/** A new database with the app's repositories, for plays stored before the start. */
	public static void openRepositories() throws Exception {
		resetDatabase();
		((LottoApplication) RuntimeEnvironment.getApplication()).initDatabaseRepositories();
	}

	public static void bindDownloadService() {
		// Robolectric does not start bound services itself, so the real binder is handed to
		// bindService here.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class),
				Robolectric.setupService(DownloadService.class).onBind(null));
	}

	/** Idles the main looper until the condition holds, for the loaders' background threads. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls every 20 ms for up to 20 s.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			// Idling runs posted main-thread work, which is how loaders deliver their results.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	/** Runs SplashActivity as Android starts it, until it has finished its start. */
	public static SplashActivity splash() throws Exception {
		// The order matters: lotto.path must exist before the app reads it, the database must be
		// reset before the splash opens it, and the service must be bound before the splash binds
		// it.
		startServer();
		resetDatabase();
		bindDownloadService();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash finishes only after it has started the next activity.
		waitFor(splash::isFinishing);
		return splash;
	}

	/** Starts the app and opens the TabActivity that SplashActivity started. */
	public static TabActivity start() throws Exception {
		// Uses the intent the splash started, so TabActivity gets the same extras.
		Intent next = shadowOf(splash()).getNextStartedActivity();
		TabActivity tabs = Robolectric.buildActivity(TabActivity.class, next).setup().visible().get();
		idle();
		return tabs;
	}

	/** Lets posted work, including what is posted with a delay, and the loaders finish. */
	public static void idle() throws InterruptedException {
		// Ten rounds advance the clock by 4 s in all. The sleeps give background threads time to
		// post.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
			Thread.sleep(30);
		}
	}

	/** Lays a list out on a phone-sized screen, so its rows exist as a user sees them. */
	public static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
	}

	/** The texts a view shows, as a user reads them. */
	public static String texts(View view) {
		if (view instanceof TextView) {
			// Each visible text adds a trailing space, and an empty TextView still adds " ".
			return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + " " : "";
		}
		StringBuilder texts = new StringBuilder();
		// A hidden group drops its whole subtree, whether it is GONE or INVISIBLE.
		if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts.toString();
	}

	/** The first view of the given type in a view tree. */
	public static <T extends View> T find(View view, Class<T> type) {
		// Searches depth-first in child order, and the root itself counts.
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
