/*
 * Drives the ticket entry page with real touch events and menu actions under Robolectric, then
 * checks the Play model behind it, the crosses it draws, its dialogs and the records a save
 * stores. setUp starts the app, switches to the page and takes the ticket view that every tap
 * targets; tapCell turns a grid cell into pixel coordinates, so all tests hit cells the same way.
 * Saving goes through the options menu to a ConfirmPlayDialog, and a draw date is chosen by
 * setting the latest date picker dialog and pressing its positive button. Menu and dialog actions
 * are followed by AppHost.idle before their results are read.
 */
package telvinix.de.lotto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import telvinix.de.lotto.db.PlayData;
import telvinix.de.lotto.model.Play;
import telvinix.de.lotto.ui.TabActivity;
import telvinix.de.lotto.ui.TabScheineingabeFragment;
import telvinix.de.lotto.ui.dialog.ConfirmPlayDialog;
import telvinix.de.lotto.ui.dialog.DatePickerFragment;
import telvinix.de.lotto.util.SystemUtils;

/** Jobs 6 to 8: filling in the ticket on the Scheineingabe page, generating, clearing and saving it. */
@RunWith(RobolectricTestRunner.class)
public class TicketEntryTest {

	TabActivity tabs;
	TabScheineingabeFragment page;
	/**
	 * First child of ll_container: the view that takes the taps and draws the crosses.
	 */
	View ticket;

	@Before
	public void setUp() throws Exception {
		tabs = AppHost.start();
		// Index 3 is the fourth menu view; its click opens the page looked up below.
		tabs.getMenuView(3).performClick();
		// Lets the tab switch run before the fragment is fetched by name.
		AppHost.idle();
		page = (TabScheineingabeFragment) tabs.getFragment("TabScheineingabeFragment");
		ticket = ((LinearLayout) page.getView().findViewById(R.id.ll_container)).getChildAt(0);
	}

	static void tap(View view, float x, float y) {
		// Down and up share the down time now, as one gesture must, and come 50 ms apart, so the
		// view sees a short tap at one point.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Taps the cell of column col (14 dp each) and row (18 dp each) of the ticket, at the given zoom. */
	static void tapCell(View ticket, int col, int row, float zoom) {
		// The +6 puts the touch inside the cell, not on its border; e.g. column 9, row 2 at zoom 1
		// lands at (132, 42), and at zoom 2 at (264, 84).
		tap(ticket, (col * 14 + 6) * zoom, (row * 18 + 6) * zoom);
	}

	private static MotionEvent pinchEvent(long down, long time, int action, float left, float right) {
		// Pointer 0 keeps the default id 0 and pointer 1 gets id 1, so the two fingers are told
		// apart across events.
		MotionEvent.PointerProperties[] properties = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		properties[1].id = 1;
		MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		coords[0].x = left;
		coords[1].x = right;
		coords[0].y = coords[1].y = 200;
		// Two pointers at y 200 and x left and right, with precision 1 and meta, button, device,
		// edge, source and flags all 0.
		return MotionEvent.obtain(down, time, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void tapsCrossAndUncrossNumbersSetTheLosnummerAndSwitchTheGames() {
		tapCell(ticket, 0, 0, 1);
		tapCell(ticket, 8, 8, 1);
		Play play = page.getPlay();
		// Cell (0,0) is read as number 1 of box 0 and cell (8,8) as number 9 of box 7.
		assertTrue(play.has(0, 1));
		assertTrue(play.has(7, 9));
		// A second tap on a crossed cell uncrosses it.
		tapCell(ticket, 0, 0, 1);
		assertFalse(play.has(0, 1));

		// Rows from 14 down hold the Losnummer digits, row 14 + d giving digit d; the later tap in
		// column 2 replaces the 5 with 3, as the array shows.
		tapCell(ticket, 2, 14 + 5, 1);
		tapCell(ticket, 2, 14 + 3, 1);
		// Column 8 at rows 14 and 16 switches Spiel 77 and Glücksspirale on; Super 6 stays off.
		tapCell(ticket, 8, 14, 1);
		tapCell(ticket, 8, 16, 1);
		assertArrayEquals(new int[] { -1, -1, 3, -1, -1, -1, -1 }, play.spiel77);
		assertTrue(play.playSpiel77 && play.playSpirale && !play.playSuper6);
		String drawn = SmallJobsTest.drawn(ticket);
		// Splitting on the marker gives one piece more than its count, hence the minus 1; the four
		// crosses are number 9, digit 3 and the two game switches.
		assertEquals(4, drawn.split("drawable/cross_small").length - 1);
		assertTrue(drawn, drawn.contains("at (115,143)") && drawn.contains("at (28,306)"));
	}

	@Test
	public void aFullBoxRefusesASeventhNumber() {
		// Seven cells of row 1 of box 0; the last one, column 6, would be number 14.
		for (int col = 0; col < 7; col++) {
			tapCell(ticket, col, 1, 1);
		}
		// Six numbers make the box complete, and the refused seventh leaves number 14 unset.
		assertEquals(1, page.getPlay().getCompleteFields().size());
		assertFalse(page.getPlay().has(0, 14));
	}

	@Test
	public void aPinchZoomsTheTicketAndTapsStillHitTheirCells() {
		// Width before the pinch, the base of the zoom ratio below.
		int width = ticket.getMeasuredWidth();
		long down = SystemClock.uptimeMillis();
		ticket.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 200, 0));
		// The second finger goes down at pointer index 1, encoded in the action with
		// ACTION_POINTER_INDEX_SHIFT.
		ticket.dispatchTouchEvent(pinchEvent(down, down + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300));
		for (int step = 1; step <= 10; step++) {
			// Each of the ten moves spreads the fingers 10 px further on each side, from 200 px
			// apart to 400 px at step 10.
			ticket.dispatchTouchEvent(pinchEvent(down, down + 10 + step * 20, MotionEvent.ACTION_MOVE, 100 - step * 10, 300 + step * 10));
		}
		ticket.dispatchTouchEvent(pinchEvent(down, down + 250, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 400));
		ticket.dispatchTouchEvent(MotionEvent.obtain(down, down + 260, MotionEvent.ACTION_UP, 0, 200, 0));
		// A pinch crosses nothing: it is not taken as a tap.
		assertTrue(page.getPlay().isEmpty());

		// Measures again so the width reflects the new zoom.
		AppHost.layout(page.getView());
		float zoom = (float) ticket.getMeasuredWidth() / width;
		assertTrue("zoom " + zoom, zoom > 1.5f);
		// Coordinates scaled by the zoom must still reach the same cell, here number 17 of box 1.
		tapCell(ticket, 9, 2, zoom);
		assertTrue(page.getPlay().has(1, 17));
		// The ticket sits two levels inside a HorizontalScrollView; zoomed wider than it, the
		// ticket can be scrolled to the right.
		HorizontalScrollView pan = (HorizontalScrollView) ticket.getParent().getParent();
		assertTrue(pan.canScrollHorizontally(1));
	}

	private void answer(int itemId, int button) throws Exception {
		// The menu item opens a confirmation dialog; the latest alert dialog is that one.
		tabs.onOptionsItemSelected(tabs.menu.findItem(itemId));
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		AppHost.idle();
	}

	@Test
	public void generateFillsAllBoxesKeepingTheLosnummerAndClearEmptiesTheTicket() throws Exception {
		// Digit 7 in the last Losnummer column, and column 8 row 15 switches Super 6 on.
		tapCell(ticket, 6, 14 + 7, 1);
		tapCell(ticket, 8, 15, 1);
		Play before = page.getPlay();
		answer(R.id.action_generate, DialogInterface.BUTTON_NEGATIVE);
		// Identity check: the negative answer keeps the very same Play.
		assertTrue(page.getPlay() == before);

		answer(R.id.action_generate, DialogInterface.BUTTON_POSITIVE);
		Play generated = page.getPlay();
		assertNotSame(before, generated);
		// Generating replaces the Play with a new one whose 12 boxes are all complete, while
		// keeping the Losnummer digit and the Super 6 choice.
		assertEquals(12, generated.getCompleteFields().size());
		assertEquals(7, generated.spiel77[6]);
		assertTrue(generated.playSuper6);

		answer(R.id.navigation_cancel, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(page.getPlay() == generated);
		answer(R.id.navigation_cancel, DialogInterface.BUTTON_POSITIVE);
		// A confirmed clear empties the boxes and resets the Losnummer digits to -1.
		assertTrue(page.getPlay().isEmpty());
		assertEquals(-1, page.getPlay().spiel77[6]);
	}

	private String saveMessage() throws Exception {
		tabs.onOptionsItemSelected(tabs.menu.findItem(R.id.content_save));
		AppHost.idle();
		// Save shows an alert with a message naming what keeps the ticket from being stored.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Two full boxes, the Losnummer 1234567, Spiel 77 and Glücksspirale. */
	private void fillTicket() {
		// Column 6 is skipped so columns 0 to 5 fill box 0 and columns 7 to 12 fill box 1 with six
		// numbers each.
		for (int col = 0; col < 13; col++) {
			if (col != 6) {
				tapCell(ticket, col, 0, 1);
			}
		}
		for (int col = 0; col < 7; col++) {
			// Column c at row 14 + c + 1 sets digit c + 1, giving the Losnummer 1234567.
			tapCell(ticket, col, 14 + col + 1, 1);
		}
		tapCell(ticket, 8, 14, 1);
		tapCell(ticket, 8, 16, 1);
	}

	@Test
	public void saveNamesWhatIsMissing() throws Exception {
		assertEquals("Bitte gebe eine Tipp an.", saveMessage());
		// One number leaves box 1 incomplete, which the message names.
		tapCell(ticket, 0, 0, 1);
		assertEquals("Unvollständige Spiele:  Nr. 1\n\n", saveMessage());
		for (int col = 1; col < 6; col++) {
			tapCell(ticket, col, 0, 1);
		}
		tapCell(ticket, 8, 14, 1);
		// Only the first Losnummer digit is set while Spiel 77 is on, so save asks for that
		// number.
		tapCell(ticket, 0, 14, 1);
		assertEquals("Bitte die Zahl für das Spiel 77 eintragen.", saveMessage());
	}

	private ConfirmPlayDialog confirm() throws Exception {
		tabs.onOptionsItemSelected(tabs.menu.findItem(R.id.content_save));
		AppHost.idle();
		// The save dialog is added under DatePickerFragment.TAG, so it is fetched by that tag and
		// cast.
		return (ConfirmPlayDialog) tabs.getSupportFragmentManager().findFragmentByTag(DatePickerFragment.TAG);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static String format(Calendar day) {
		return new SimpleDateFormat("dd.MM.yy", Locale.GERMANY).format(day.getTime());
	}

	/** The first given weekday after today. */
	private static Calendar next(int dayOfWeek) {
		Calendar day = Calendar.getInstance();
		// The do-while steps at least one day, so today is never returned, even on the wanted
		// weekday.
		do {
			day.add(Calendar.DAY_OF_MONTH, 1);
		} while (day.get(Calendar.DAY_OF_WEEK) != dayOfWeek);
		return day;
	}

	/** Sets the day in the date picker on display and confirms it. */
	private static void pick(Calendar day) throws Exception {
		// Expects the date picker to be the latest dialog; the cast fails otherwise.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle();
	}

	@Test
	public void okStoresOnePlayPerDrawAndTheScheinePageShowsThem() throws Exception {
		fillTicket();
		ConfirmPlayDialog dialog = confirm();
		// 14,00 is the Wednesday price 4,50 plus the Saturday price 9,50 checked below.
		assertEquals("14,00 Euro", text(dialog.getView(), R.id.textview_price));
		Calendar first = Calendar.getInstance();
		// The dialog's default date is the first Wednesday or Saturday from today on, today
		// included.
		while (!SystemUtils.isWednesdayOrSaturday(first)) {
			first.add(Calendar.DAY_OF_MONTH, 1);
		}
		assertEquals(format(first), text(dialog.getView(), R.id.textview_date));
		// a start on a Wednesday: the Saturday record of the week follows it
		Calendar wednesday = next(Calendar.WEDNESDAY);
		dialog.getView().findViewById(R.id.textview_date).performClick();
		AppHost.idle();
		pick(wednesday);
		dialog.getView().findViewById(R.id.button_ok).performClick();
		AppHost.idle();

		ArrayList<PlayData> plays = LottoApplication.getPlayRepository().loadPlays();
		// Starting on a Wednesday stores two plays: that Wednesday and the Saturday after it.
		assertEquals(2, plays.size());
		assertEquals(format(wednesday), plays.get(0).mDate);
		assertTrue(plays.get(0).isWednesday() && plays.get(1).isSaturday());
		for (PlayData play : plays) {
			assertEquals(play.isSaturday() ? 9.5f : 4.5f, play.mPrice, 0f);
			// Only the Saturday record keeps the Glücksspirale, which is why its price is 5,00
			// higher.
			assertEquals(play.isSaturday(), play.mPlay.isPlaySpirale());
		}
		// The page keeps the ticket after saving.
		assertTrue(page.getPlay().isPlaySpirale());
		tabs.getMenuView(2).performClick();
		ListView list = (ListView) tabs.getFragment("TabScheineFragment").getView().findViewById(R.id.list);
		// The list fills later, so the test waits until it shows both records.
		AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
	}

	@Test
	public void theSaveDialogAndItsDatePickerStayWhenTheScreenIsRecreated() throws Exception {
		fillTicket();
		confirm().getView().findViewById(R.id.textview_date).performClick();
		AppHost.idle();
		// The save dialog and its open date picker must come back after the activity is recreated.
		tabs.recreate();
		AppHost.idle();
		Calendar saturday = next(Calendar.SATURDAY);
		pick(saturday);
		// Picks the shown save dialog by its date field, since several dialogs may be on record.
		Dialog save = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.textview_date) != null).findFirst().get();
		assertEquals(format(saturday), ((TextView) save.findViewById(R.id.textview_date)).getText().toString());
		save.findViewById(R.id.button_ok).performClick();
		AppHost.idle();
		assertEquals(2, LottoApplication.getPlayRepository().loadPlays().size());
	}

	@Test
	public void theDrawDaysSetThePriceAndADateIsMovedToADrawDay() throws Exception {
		fillTicket();
		ConfirmPlayDialog dialog = confirm();
		View view = dialog.getView();
		((RadioButton) view.findViewById(R.id.rdiobutton_wed)).performClick();
		assertEquals("4,50 Euro", text(view, R.id.textview_price));
		((RadioButton) view.findViewById(R.id.rdiobutton_sat)).performClick();
		assertEquals("9,50 Euro", text(view, R.id.textview_price));
		((Spinner) view.findViewById(R.id.spinner_turnus)).setSelection(2);
		AppHost.idle();
		// Turnus entry 2 gives 28,50, three times the Saturday price of 9,50.
		assertEquals("28,50 Euro", text(view, R.id.textview_price));

		Calendar thursday = next(Calendar.THURSDAY);
		view.findViewById(R.id.textview_date).performClick();
		AppHost.idle();
		pick(thursday);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("nicht an einem Samstag"));
		// With Saturday chosen, a Thursday is refused with a message and moved two days on, to the
		// Saturday.
		thursday.add(Calendar.DAY_OF_MONTH, 2);
		assertEquals(format(thursday), text(view, R.id.textview_date));
		assertTrue(SystemUtils.isSaturday(dialog.getChosenDate()));
	}
}
