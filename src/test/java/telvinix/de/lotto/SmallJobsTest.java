/*
 * Robolectric tests of small behaviours after AppHost.start: the crosses on the Rechner page, the
 * rating prompt driven by the run count saved under "runs", the double back press, the info dialog
 * and JsonUtil. drawn renders a view into an offscreen canvas and returns the shadow canvas's
 * description. Each drawn bitmap appears there under its resource name, so crosses can be counted
 * as text.
 */
package telvinix.de.lotto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowToast;

import telvinix.de.lotto.io.InputOutput;
import telvinix.de.lotto.io.webservice.JsonUtil;
import telvinix.de.lotto.model.Play;
import telvinix.de.lotto.ui.TabActivity;
import telvinix.de.lotto.ui.dialog.InfoDialog;

/** Jobs 13 to 17: lucky numbers, the rating prompt, leaving, the info popup and the JSON helper. */
@RunWith(RobolectricTestRunner.class)
public class SmallJobsTest {

	static String drawn(View view) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		return shadowOf(canvas).getDescription();
	}

	@Test
	public void refreshOnTheRechnerPageCrossesSixNumbers() throws Exception {
		TabActivity tabs = AppHost.start();
		tabs.getMenuView(4).performClick();
		AppHost.idle();
		View luck = tabs.getFragment("TabEstimatorFragment").getView().findViewById(R.id.imageview_estimate);
		// Before the refresh the page draws no cross at all.
		assertFalse(drawn(luck).contains("cross_small"));
		tabs.onOptionsItemSelected(tabs.menu.findItem(R.id.action_refresh));
		// Splitting on the resource name gives one more piece than there are matches: six crosses
		// give seven pieces.
		assertEquals(6, drawn(luck).split("drawable/cross_small").length - 1);
	}

	@Test
	public void theSixthStartAsksForARating() throws Exception {
		// A saved count of 5 makes this start the sixth, which must show the prompt.
		InputOutput.save(RuntimeEnvironment.getApplication(), "runs", "5");
		TabActivity tabs = AppHost.start();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		// The positive button must start a view of the app's own store page.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle();
		Intent store = shadowOf(tabs).getNextStartedActivity();
		assertEquals("market://details?id=telvinix.de.lotto", store.getDataString());

	}

	@Test
	public void nichtMehrFragenStopsTheRatingPrompt() throws Exception {
		// This count also makes the start show the prompt. The negative button must then save 1000
		// as the run count.
		InputOutput.save(RuntimeEnvironment.getApplication(), "runs", "24");
		TabActivity tabs = AppHost.start();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHost.idle();
		assertEquals("1000", InputOutput.load(tabs, "runs"));
	}

	@Test
	public void aSecondBackWithinTheConfirmTimeClosesTheApp() throws Exception {
		TabActivity tabs = AppHost.start();
		// The first back press only shows the confirm toast. The second, with no time passing in
		// between, finishes the activity.
		tabs.onBackPressed();
		assertEquals(tabs.getString(R.string.confirm_close_app), ShadowToast.getTextOfLatestToast());
		assertFalse(tabs.isFinishing());
		tabs.onBackPressed();
		assertTrue(tabs.isFinishing());
	}

	@Test
	public void theInfoPopupShowsItsTextsInKabrAndOkClosesIt() throws Exception {
		TabActivity tabs = AppHost.start();
		new InfoDialog(tabs, "Info", "Jackpot", "Neue Zahlen").show();
		AppHost.idle();
		ViewGroup popup = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		// The text ends with an extra space, which comes from a visible TextView whose text is
		// empty.
		assertEquals("Info Jackpot Neue Zahlen  ", AppHost.texts(popup));
		// find returns the first TextView in tree order, the one showing the topic.
		TextView topic = AppHost.find(popup, TextView.class);
		ShadowLegacyTypeface font = Shadow.extract(topic.getTypeface());
		assertEquals("font/kabr.ttf", font.getFontDescription().getFamilyName());
		AppHost.find(popup, Button.class).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void jsonUtilTurnsAPlayIntoItsJsonObject() throws Exception {
		Play play = new Play();
		play.add(0, 7);
		play.playSpiel77 = true;
		JSONObject json = JsonUtil.getJsonObject(play);
		assertTrue(json.getBoolean("playSpiel77"));
		// choice holds one array per box, and the number added to box 0 is at index 0 of its
		// array.
		assertEquals(7, json.getJSONArray("choice").getJSONArray(0).getInt(0));
		// Position 6 of spiel77 was never chosen, and an unchosen position comes out as -1.
		assertEquals(-1, json.getJSONArray("spiel77").getInt(6));
	}
}
