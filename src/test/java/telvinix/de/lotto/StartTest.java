package telvinix.de.lotto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import telvinix.de.lotto.ui.TabActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startOpensTheDrawsWithTheServedData() throws Exception {
		TabActivity tabs = AppHost.start();
		assertEquals("Ziehungen", ((TextView) tabs.getMenuView(0).findViewById(R.id.text_tab)).getText().toString());
		ExpandableListView list = (ExpandableListView) tabs.findViewById(R.id.list);
		assertNotNull(list);
		AppHost.waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 0);
		assertEquals(1, list.getExpandableListAdapter().getGroupCount());
	}
}
