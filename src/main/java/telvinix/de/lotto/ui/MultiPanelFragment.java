/*
 * Contract each panel fragment meets, letting the activity read its menus, title, icon and search
 * support and send it search, edit-mode, refresh and hide events.
 */
package telvinix.de.lotto.ui;

import android.content.Context;

public interface MultiPanelFragment {
	public boolean hasSearch();
    public void onHide();
    public void setEditMode(boolean isEditMode);
	/**
	 * Menu item ids kept visible below Honeycomb; createOptionsMenu hides views for any other item
	 * id.
	 */
	public int[] getSmartphoneMenu();
    public int getSmartphoneMenuHoneycomb();
    public int getTabletMenuHoneycomb();
	public int getIcon();
	public String getTitle(Context context);
	public void doSearch(String filter);
	public void refreshPanel();
}
