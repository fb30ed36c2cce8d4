package telvinix.de.lotto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.MenuItem;
import android.widget.*;
import android.view.*;
import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import org.robolectric.fakes.RoboMenuItem;

import telvinix.de.lotto.ui.*;
import telvinix.de.lotto.db.*;
import telvinix.de.lotto.model.*;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {

	@Test
	public void explore() throws Exception {
		TabActivity tabs = AppHost.start();
		System.out.println("menu " + Globals.mOptionsMenu + " size " + (tabs.menu == null ? -1 : tabs.menu.size()));
		for (int i = 0; i < 5; i++) {
			tabs.getMenuView(i).performClick();
			AppHost.idle();
			System.out.println("page " + i + " title " + tabs.getTitle() + " menu " + tabs.menu.size() + " " + (tabs.menu.size() > 0 ? tabs.menu.getItem(0).getTitle() : ""));
		}
		tabs.getMenuView(1).performClick();
		AppHost.idle();
		ExpandableListView q = (ExpandableListView) tabs.getViewPager().findViewWithTag(null);
		// refresh on quotes page
		tabs.onOptionsItemSelected(tabs.menu.findItem(R.id.action_refresh));
		AppHost.idle();
		Thread.sleep(1000);
		AppHost.idle();
		System.out.println("refresh action view " + tabs.menu.findItem(R.id.action_refresh).getActionView());
		// save a play
		Play p = new Play();
		for (int n = 1; n <= 6; n++) p.add(0, new int[]{2,9,18,27,36,45}[n-1]);
		PlayData pd = new PlayData(p);
		pd.mDate = "05.12.26"; pd.mPrice = 1; pd.mWin6aus49 = -1; pd.mWin77=-1; pd.mWin6=-1; pd.mWinSpirale=-1;
		LottoApplication.getPlayRepository().persistData(pd);
		tabs.onOptionsItemSelected(tabs.menu.findItem(R.id.action_refresh));
		Thread.sleep(1000);
		AppHost.idle();
		Thread.sleep(1000);
		AppHost.idle();
		System.out.println("play " + LottoApplication.getPlayRepository().loadPlay(pd.mId).mWin6aus49);
		tabs.getMenuView(2).performClick();
		AppHost.idle();
		System.out.println("title " + tabs.getTitle());
		tabs.onOptionsItemSelected(tabs.menu.findItem(R.id.icon_edit));
		AppHost.idle();
		System.out.println("edit " + tabs.isEditMode);
		tabs.getMenuView(4).performClick();
		AppHost.idle();
		tabs.onOptionsItemSelected(tabs.menu.findItem(R.id.action_refresh));
		AppHost.idle();
		tabs.getMenuView(3).performClick();
		AppHost.idle();
		tabs.onOptionsItemSelected(tabs.menu.findItem(R.id.content_save));
		AppHost.idle();
		System.out.println("dialog " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		tabs.onBackPressed();
		System.out.println("toast " + ShadowToast.getTextOfLatestToast());
		tabs.onBackPressed();
		System.out.println("finishing " + tabs.isFinishing());
	}
}
