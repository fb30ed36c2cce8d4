/*
 * Robolectric tests that start the app with two plays already stored, then check the five bottom
 * page buttons, the draws list and the prize tables list. Both lists fill from loaders on
 * background threads. The list tests therefore wait on their adapter's group count before reading
 * rows as AppHost.texts renders them.
 */
package telvinix.de.lotto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import telvinix.de.lotto.ui.TabActivity;

/** Jobs 2 to 4: the five pages, the draws page and the prize tables page. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

	private TabActivity tabs;

	@Before
	public void setUp() throws Exception {
		// The repositories must exist before WinsTest.store can write plays into the fresh
		// database.
		AppHost.openRepositories();
		// plays of older dates make the start fetch their draws, quotes and spirals too
		WinsTest.store("28.11.26", "0000058", false, false, true, new int[] { 1, 2, 3, 4, 5, 6 });
		WinsTest.store("05.12.26", "0000058", false, false, true, new int[] { 1, 2, 3, 4, 5, 6 });
		tabs = AppHost.start();
	}

	/**
	 * Checks that exactly one stripe shows, the given page's, and that every other stripe is GONE
	 * rather than just INVISIBLE.
	 */
	private void assertStripeOn(int page) {
		for (int i = 0; i < 5; i++) {
			assertEquals(i == page ? View.VISIBLE : View.GONE, tabs.getMenuView(i).findViewById(R.id.menu_highlight_stripe).getVisibility());
		}
	}

	@Test
	public void theBottomButtonsShowThePagesAndATapChangesPage() throws Exception {
		String[] titles = { "Ziehungen", "Quoten", "Scheine", "Scheineingabe", "Rechner" };
		int[] icons = { R.drawable.icon_actionbar_ziehung, R.drawable.icon_actionbar_quotes, R.drawable.icon_actionbar_scheine,
				R.drawable.icon_actionbar_eingabe, R.drawable.icon_actionbar_estimate };
		// Id of the first options menu item each page puts up, indexed by page.
		int[] firstItems = { R.id.action_refresh, R.id.action_refresh, R.id.icon_edit, R.id.action_generate, R.id.action_refresh };
		assertStripeOn(0);
		// Walking from the last page down to page 0 makes every click a real page change, since
		// the app opens on page 0.
		for (int page = 4; page >= 0; page--) {
			TextView button = (TextView) tabs.getMenuView(page).findViewById(R.id.text_tab);
			assertEquals(titles[page], button.getText().toString());
			// Index 1 of getCompoundDrawables is the top drawable, so the icon must sit above the
			// title text.
			assertEquals(icons[page], shadowOf(button.getCompoundDrawables()[1]).getCreatedFromResId());
			tabs.getMenuView(page).performClick();
			// Lets the page change, title update and menu rebuild that were posted to the looper
			// run before the checks.
			AppHost.idle();
			assertEquals(page, tabs.getViewPager().getCurrentItem());
			assertStripeOn(page);
			assertEquals(titles[page], tabs.getTitle().toString());
			assertEquals(firstItems[page], tabs.menu.getItem(0).getItemId());
		}
		// a swipe changes the page as well
		tabs.getViewPager().setCurrentItem(1, false);
		AppHost.idle();
		assertStripeOn(1);
		assertEquals("Quoten", tabs.getTitle().toString());
	}

	@Test
	public void theDrawsPageShowsTheServedDrawsNewestFirst() throws Exception {
		ExpandableListView list = (ExpandableListView) tabs.getFragment("TabZiehungFragment").getView().findViewById(R.id.list);
		// The wait ends once the loader has delivered all three draws; reading earlier could see
		// an empty adapter.
		AppHost.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 3);
		ExpandableListAdapter draws = list.getExpandableListAdapter();
		assertEquals("Mittwoch, 09.12.2026 ", AppHost.texts(draws.getGroupView(0, true, null, list)));
		assertEquals("Samstag, 05.12.2026 ", AppHost.texts(draws.getGroupView(1, false, null, list)));
		assertEquals("Samstag, 28.11.2026 ", AppHost.texts(draws.getGroupView(2, false, null, list)));
		// The newest draw is expected to open expanded.
		assertTrue(list.isGroupExpanded(0));
		String saturday = AppHost.texts(draws.getChildView(1, 0, true, null, list));
		// The row text itself is the assertion message, so a failure shows what the row read.
		assertTrue(saturday, saturday.startsWith("05.12.2026 2 9 18 27 36 45 8 6 2 0 5 1 7 8 3 1 8 4 7 6 Glücksspirale Gewinnklasse 1: 3\n"));
	}

	@Test
	public void thePrizeTablesPageShowsTheServedQuotesAndSpiralsNewestFirst() throws Exception {
		ExpandableListView list = (ExpandableListView) tabs.getFragment("TabQuotenFragment").getView().findViewById(R.id.list);
		// Seven groups: Spiel 77 and Super 6 come first, then one 6 aus 49 table per draw, and a
		// Glücksspirale table only for the two Saturday draws.
		AppHost.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 7);
		ExpandableListAdapter quotes = list.getExpandableListAdapter();
		String[] groups = { "Spiel 77", "Super 6", "6 aus 49, 09.12.2026", "6 aus 49, 05.12.2026", "Glücksspirale, Samstag 05.12.2026",
				"6 aus 49, 28.11.2026", "Glücksspirale, Samstag 28.11.2026" };
		for (int group = 0; group < groups.length; group++) {
			assertEquals(groups[group] + " ", AppHost.texts(quotes.getGroupView(group, false, null, list)));
		}
		// The newest 6 aus 49 table, group 2, opens expanded. Child 1 of group 3 must show its
		// amount with German separators and the Euro suffix.
		assertTrue(list.isGroupExpanded(2));
		assertEquals("612.345,60 Euro ", AppHost.texts(quotes.getChildView(3, 1, false, null, list)));
	}
}
