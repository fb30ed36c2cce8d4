/*
 * Seeds three plays and the files of one Saturday draw, opens the tickets page and checks its
 * rows, the detail dialog, the jackpot label and deletion in edit mode. setUp stores the plays
 * with WinsTest.store and serves the draw with WinsTest.serveSaturday, then waits for all three
 * rows and lays the list out. Rows are found by the play id tagged on their icon view, since plays
 * of one date share their time.
 */
package telvinix.de.lotto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import telvinix.de.lotto.db.PlayData;
import telvinix.de.lotto.ui.TabActivity;

/** Jobs 9 to 11: the saved tickets on the Scheine page, their details and their deletion. */
@RunWith(RobolectricTestRunner.class)
public class TicketsTest {

	private PlayData won;
	private PlayData lost;
	/**
	 * Dated later than the served draw, so its result stays unknown.
	 */
	private PlayData open;
	private TabActivity tabs;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		AppHost.openRepositories();
		// The draw, quote and spiral of the date that won and lost are stored.
		WinsTest.serveSaturday();
		lost = WinsTest.store("05.12.26", "1111111", false, true, false, new int[] { 1, 3, 4, 5, 6, 7 });
		won = WinsTest.store("05.12.26", "0000058", true, false, true, new int[] { 2, 9, 18, 1, 3, 4 });
		open = WinsTest.store("16.12.26", "0000058", true, false, false, new int[] { 2, 9, 18, 27, 36, 45 });
		tabs = AppHost.start();
		tabs.getMenuView(2).performClick();
		list = (ListView) tabs.getFragment("TabScheineFragment").getView().findViewById(R.id.list);
		AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		// Lays the list out so its child rows exist for getChildAt.
		AppHost.layout(list);
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Plays of one date keep the milliseconds of their store, so their order is found by id. */
	private View row(PlayData play) {
		for (int i = 0; i < list.getChildCount(); i++) {
			// The icon tag holds the id as a Long, so it is compared with Long.valueOf.
			if (Long.valueOf(play.mId).equals(list.getChildAt(i).findViewById(R.id.icon).getTag())) {
				return list.getChildAt(i);
			}
		}
		// A play without a row fails the test with its id.
		throw new AssertionError("no row for play " + play.mId);
	}

	private int icon(View row) {
		// The resource id the icon's background was created from, telling the ticket states apart.
		return shadowOf(row.findViewById(R.id.icon).getBackground()).getCreatedFromResId();
	}

	@Test
	public void theScheinePageListsThePlaysNewestFirstWithTheirResult() {
		// Newest first, so row 0 is the later, still open play.
		View openRow = list.getChildAt(0);
		assertEquals("Lotto am 16.12.26", text(openRow, R.id.title));
		assertEquals(R.drawable.ticket, icon(openRow));
		View wonRow = row(won);
		// 46,60 is the sum of the three wins: 21,60 + 5,00 + 20,00.
		assertEquals("+46,60 Euro", text(wonRow, R.id.win));
		assertEquals("-8,50 Euro", text(wonRow, R.id.price));
		assertEquals(R.drawable.ticket_gewonnen, icon(wonRow));
		// won plays no Super 6, and its Super 6 line is hidden.
		assertEquals(View.GONE, wonRow.findViewById(R.id.description_6).getVisibility());
		assertEquals(R.drawable.ticket_verloren, icon(row(lost)));
	}

	@Test
	public void aTapOnAPlayShowsItsDetails() throws Exception {
		row(won).performClick();
		AppHost.idle();
		View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.textview_total);
		// The total is the wins minus the price: 46,60 - 8,50 = 38,10.
		assertEquals("38,10 Euro", ((TextView) dialog).getText().toString());
		assertEquals("21,60 Euro", ((TextView) dialog.getRootView().findViewById(R.id.textview_win6aus49)).getText().toString());
		assertEquals("20,00 Euro", ((TextView) dialog.getRootView().findViewById(R.id.textview_winspirale)).getText().toString());
		dialog.getRootView().findViewById(R.id.button_ok).performClick();
		AppHost.idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		list.getChildAt(0).performClick();
		AppHost.idle();
		// The open play has no results yet.
		assertEquals("Ergebnisse unbekannt", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textview_total)).getText().toString());
		ShadowDialog.getLatestDialog().dismiss();

		// Super 6 plays the last six digits of the Losnummer
		row(lost).performClick();
		AppHost.idle();
		// Losnummer 1111111 gives 111111 as the last six digits.
		assertEquals("111111", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textview_play_6)).getText().toString());
	}

	@Test
	public void theDetailsStayWhenTheScreenIsRecreated() throws Exception {
		row(won).performClick();
		AppHost.idle();
		tabs.recreate();
		AppHost.idle();
		assertEquals("38,10 Euro", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textview_total)).getText().toString());
	}

	@Test
	public void aFullSpiel77MatchWithoutOtherWinsShowsTheJackpot() throws Exception {
		// A Losnummer that matches the drawn Spiel 77 number in full, with no boxes and so no
		// other win.
		PlayData jackpot = WinsTest.store("05.12.26", "6205178", true, false, false);
		// The play is stored after setUp, so wins are computed again and the panels refreshed
		// before its row shows.
		LottoApplication.getPlayRepository().computeWins();
		tabs.refreshPanels();
		AppHost.waitFor(() -> list.getAdapter().getCount() == 4);
		AppHost.layout(list);
		assertEquals("Jackpot", text(row(jackpot), R.id.win));
	}

	@Test
	public void editModeDeletesAPlayAfterItIsConfirmed() throws Exception {
		tabs.onOptionsItemSelected(tabs.menu.findItem(R.id.icon_edit));
		AppHost.idle();
		// In edit mode the menu icon turns to accept and each row icon to delete.
		assertEquals(R.drawable.icon_accept, shadowOf(tabs.menu.findItem(R.id.icon_edit).getIcon()).getCreatedFromResId());
		AppHost.layout(list);
		View row = row(lost);
		assertEquals(R.drawable.icon_delete, icon(row));

		row.findViewById(R.id.icon).performClick();
		// Declining leaves the play stored.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHost.idle();
		assertTrue(LottoApplication.getPlayRepository().loadPlay(lost.mId) != null);

		row.findViewById(R.id.icon).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Löschen", confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle();
		assertNull(LottoApplication.getPlayRepository().loadPlay(lost.mId));
		// After deletion only two rows remain.
		AppHost.waitFor(() -> list.getAdapter().getCount() == 2);

		tabs.onOptionsItemSelected(tabs.menu.findItem(R.id.icon_edit));
		AppHost.idle();
		// A second selection leaves edit mode and restores the edit icon.
		assertEquals(R.drawable.icon_edit, shadowOf(tabs.menu.findItem(R.id.icon_edit).getIcon()).getCreatedFromResId());
	}
}
