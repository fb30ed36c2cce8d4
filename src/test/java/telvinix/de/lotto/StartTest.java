/*
 * Robolectric tests of the start through SplashActivity. Online, it downloads the newest draw and
 * its quotes and opens TabActivity. Offline, it shows a toast and still starts TabActivity. On a
 * large screen it stops with a toast. page waits until a list page's loader has filled its adapter
 * and then returns it; the println calls print what each page shows into the test output.
 */
package telvinix.de.lotto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import telvinix.de.lotto.io.InputOutput;
import telvinix.de.lotto.ui.SplashActivity;
import telvinix.de.lotto.ui.TabActivity;

/** Job 1: the start from SplashActivity. The README's start command runs this class. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	static ExpandableListAdapter page(TabActivity tabs, String fragment) throws Exception {
		ExpandableListView list = (ExpandableListView) tabs.getFragment(fragment).getView().findViewById(R.id.list);
		// The quotes page counts as loaded only with more than two groups, since Spiel 77 and
		// Super 6 are listed first. The draws page needs one group.
		AppHost.waitFor(() -> list.getExpandableListAdapter().getGroupCount() > (fragment.startsWith("TabQuoten") ? 2 : 0));
		return list.getExpandableListAdapter();
	}

	@Test
	public void startDownloadsTheNewestDrawAndOpensTheTabs() throws Exception {
		TabActivity tabs = AppHost.start();
		// A first start saves the run count as "1".
		assertEquals("1", InputOutput.load(tabs, "runs"));
		// With no plays stored, the start keeps exactly one draw, the newest.
		assertEquals(1, LottoApplication.getZiehungsRepository().loadZiehungen().size());

		ExpandableListAdapter draws = page(tabs, "TabZiehungFragment");
		System.out.println("Ziehungen: " + AppHost.texts(draws.getGroupView(0, true, null, null))
				+ "| " + AppHost.texts(draws.getChildView(0, 0, true, null, null)));
		assertEquals("09.12.2026", LottoApplication.getZiehungsRepository().loadZiehungen().get(0).mZiehung.getDate());

		ExpandableListAdapter quotes = page(tabs, "TabQuotenFragment");
		for (int group = 0; group < quotes.getGroupCount(); group++) {
			System.out.print("Quoten: " + AppHost.texts(quotes.getGroupView(group, true, null, null)) + "| ");
			for (int child = 0; child < quotes.getChildrenCount(group); child++) {
				System.out.print(AppHost.texts(quotes.getChildView(group, child, false, null, null)) + "| ");
			}
			System.out.println();
		}
		// After the two fixed groups, the newest draw's 6 aus 49 table comes first and then its
		// Glücksspirale table.
		assertEquals("6 aus 49", quotes.getGroup(2));
		assertEquals("Glücksspirale", quotes.getGroup(3));
	}

	@Test
	public void offlineTheStartSaysSoAndOpensTheTabs() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the splash takes the offline path, which must still start
		// TabActivity and store no draw.
		shadowOf(cm).setActiveNetworkInfo(null);
		SplashActivity splash = AppHost.splash();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.internet_missing), ShadowToast.getTextOfLatestToast());
		assertEquals(TabActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(LottoApplication.getZiehungsRepository().loadZiehungen().isEmpty());
	}

	@Test
	@Config(qualifiers = "large")
	public void onATabletTheStartStops() throws Exception {
		SplashActivity splash = AppHost.splash();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.not_for_tablets), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
