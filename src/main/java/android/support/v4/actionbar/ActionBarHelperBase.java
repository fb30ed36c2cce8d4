/*
 * Below API 11 the helper edits the shared options menu in Globals.mOptionsMenu directly, finding
 * each item by id and leaving the menu unchanged when the id is absent.
 */
package android.support.v4.actionbar;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;

import telvinix.de.lotto.Globals;

/**
 * Below API 11 there is no platform action bar; the items of the options menu are changed
 * directly.
 */
public class ActionBarHelperBase extends ActionBarHelper {

    protected ActionBarHelperBase(Activity activity) {
        super(activity);
    }

    public void setItemDrawable(int id, Drawable drawable) {
        // The menu must be stored in Globals before either setter runs, since it is dereferenced
        // here without a null check.
        MenuItem item = Globals.mOptionsMenu.findItem(id);
        if (item != null) {
            item.setIcon(drawable);
        }
    }

    public void setItemVisibility(int id, boolean visible) {
        MenuItem item = Globals.mOptionsMenu.findItem(id);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    public View getViewByMenuId(int id) {
        return mActivity.findViewById(id);
    }
}
