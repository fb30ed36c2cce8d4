/*
 * Robolectric tests of the refresh action on the draws page, run against an app started by
 * AppHost. A test that changes the server's data copies the stub files into a temp folder and
 * points lotto.stubs at it. The HTTP handler reads that property on each request, and the @After
 * clears it so later tests are served the stub folder again. Each test calls onOptionsItemSelected
 * and checks the refresh item's action view: set while a download runs, null once it has ended or
 * when none starts.
 */
package telvinix.de.lotto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import telvinix.de.lotto.db.PlayData;
import telvinix.de.lotto.ui.TabActivity;

/** Job 5: action_refresh on the draws page downloads through the bound DownloadService. */
@RunWith(RobolectricTestRunner.class)
public class RefreshTest {

	@After
	public void serveTheStubsAgain() {
		System.clearProperty("lotto.stubs");
	}

	/** Serves a copy of the stand-in server's files, for a test to change. */
	static Path serveACopy() throws Exception {
		Path server = Files.createTempDirectory("lotto");
		// The relative path resolves against the working directory, so the tests must run where
		// stubs/lotto exists.
		for (File file : new File("stubs/lotto").listFiles()) {
			Files.copy(file.toPath(), server.resolve(file.getName()));
		}
		System.setProperty("lotto.stubs", server.toString());
		return server;
	}

	@Test
	public void aRefreshStoresANewDrawAndComputesTheWins() throws Exception {
		TabActivity tabs = AppHost.start();
		// The play is stored after the start, so only the refresh can compute its wins.
		PlayData play = WinsTest.store("05.12.26", "0000058", true, false, true, new int[] { 2, 9, 18, 1, 3, 4 });
		// the server has a new draw now
		Path server = serveACopy();
		// Overwriting ziehung.txt in the copy gives the server a newer draw than the one fetched
		// at start.
		Files.write(server.resolve("ziehung.txt"), "1,2,3,4,5,6,7,1234567,123456,1797100000000,Samstag,12.12.2026".getBytes());

		tabs.onOptionsItemSelected(tabs.menu.findItem(R.id.action_refresh));
		// A single idle runs the posted work that shows the progress view, before the download can
		// finish.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNotNull(tabs.menu.findItem(R.id.action_refresh).getActionView());
		// The stored Spiel 77 win shows that the refresh has computed wins. The idle after it lets
		// the end of the refresh reach the menu.
		AppHost.waitFor(() -> LottoApplication.getPlayRepository().loadPlay(play.mId).mWin77 == 5f);
		AppHost.idle();
		assertNull(tabs.menu.findItem(R.id.action_refresh).getActionView());
		assertEquals(21.6f, LottoApplication.getPlayRepository().loadPlay(play.mId).mWin6aus49, 0.001f);

		ExpandableListView list = (ExpandableListView) tabs.getFragment("TabZiehungFragment").getView().findViewById(R.id.list);
		ExpandableListAdapter draws = list.getExpandableListAdapter();
		assertEquals(3, draws.getGroupCount());
		// The newly served draw must be listed first.
		assertEquals("Samstag, 12.12.2026 ", AppHost.texts(draws.getGroupView(0, true, null, list)));
	}

	@Test
	public void aKindTheServerLacksStillEndsTheRefreshAndComputesTheWins() throws Exception {
		TabActivity tabs = AppHost.start();
		// Spiel 77 1938462 of 02.12.: the last two digits (class 6, 17 Euro)
		PlayData play = WinsTest.store("02.12.26", "0000062", true, false, false, new int[] { 7, 14, 21, 29, 33, 46 });
		// With spirale.txt gone the handler answers 404 for that file, yet the refresh must still
		// end and store the Spiel 77 win.
		Files.delete(serveACopy().resolve("spirale.txt"));
		tabs.onOptionsItemSelected(tabs.menu.findItem(R.id.action_refresh));
		AppHost.waitFor(() -> LottoApplication.getPlayRepository().loadPlay(play.mId).mWin77 == 17f);
		AppHost.idle();
		assertNull(tabs.menu.findItem(R.id.action_refresh).getActionView());
	}

	@Test
	public void aRefreshWhileTheServiceIsNotBoundDoesNothing() throws Exception {
		TabActivity tabs = AppHost.start();
		// Disconnecting the first recorded service connection leaves DownloadService unbound, so
		// the refresh must not show a progress view.
		shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().get(0).onServiceDisconnected(null);
		tabs.onOptionsItemSelected(tabs.menu.findItem(R.id.action_refresh));
		AppHost.idle();
		assertNull(tabs.menu.findItem(R.id.action_refresh).getActionView());
	}

	@Test
	public void offlineARefreshShowsTheError() throws Exception {
		TabActivity tabs = AppHost.start();
		ConnectivityManager cm = (ConnectivityManager) tabs.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		tabs.onOptionsItemSelected(tabs.menu.findItem(R.id.action_refresh));
		// Without any idling, the dialog must already be showing when onOptionsItemSelected
		// returns.
		assertEquals(tabs.getString(R.string.internet_missing),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
