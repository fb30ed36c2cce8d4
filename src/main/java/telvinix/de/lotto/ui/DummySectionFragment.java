/*
 * Shows one fixed layout and answers the MultiPanelFragment queries with a constant title, icon
 * and menus, while hide, edit mode, search and refresh do nothing.
 */
package telvinix.de.lotto.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import telvinix.de.lotto.R;

public class DummySectionFragment extends Fragment implements MultiPanelFragment
{

	public static final String ARG_SECTION_NUMBER = "section_number";

    public DummySectionFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Passing false leaves attaching the inflated view to the fragment manager, while the
        // container still supplies layout parameters.
        return inflater.inflate(R.layout.fragment_main_dummy, container, false);
    }
    
    // FOR the interface
    
	@Override
	public String getTitle(Context context)
	{
		return "dummy";
	}

	@Override
	public int[] getSmartphoneMenu()
	{
		// An empty array adds no menu resources on smartphones.
		return new int[0];
	}

	@Override
	public int getTabletMenuHoneycomb()
	{
		return R.menu.main;
	}

	@Override
	public int getSmartphoneMenuHoneycomb()
	{
		// Tablet and smartphone Honeycomb menus use the same resource.
		return R.menu.main;
	}

	@Override
	public void onHide()
	{
	
	}

	@Override
	public void setEditMode(boolean mode)
	{

	}

	@Override
	public boolean hasSearch()
	{
		// Search is reported as unsupported, matching the empty doSearch below.
		return false;
	}

	@Override
	public void doSearch(String query)
	{

	}

	@Override
	public int getIcon()
	{
		return R.drawable.ic_launcher;
	}

	@Override
	public void refreshPanel() {
		
	}
}
