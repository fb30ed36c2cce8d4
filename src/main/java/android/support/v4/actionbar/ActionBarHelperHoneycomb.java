package android.support.v4.actionbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;

import telvinix.de.lotto.Globals;
import telvinix.de.lotto.R;

/**
 * From API 11 the platform action bar shows title and items; a running refresh shows as an
 * indeterminate progress view on the options menu's refresh item.
 */
@SuppressLint("NewApi")
public class ActionBarHelperHoneycomb extends ActionBarHelper {
    protected ActionBarHelperHoneycomb(Activity activity) {
        super(activity);
    }

    @Override
    public void setRefreshActionItemState(boolean refreshing) {
        // The refresh can start before the options menu exists. In that case nothing changes and
        // no progress is shown.
        MenuItem refreshItem = Globals.mOptionsMenu == null ? null : Globals.mOptionsMenu.findItem(R.id.action_refresh);
        if (refreshItem != null) {
            // A null action view puts the plain refresh item back once the refresh ends.
            refreshItem.setActionView(refreshing ? LayoutInflater.from(getActionBarThemedContext())
                    .inflate(R.layout.actionbar_indeterminate_progress, null) : null);
        }
    }

    /**
     * Subclasses can override this to inflate the progress view with a differently themed context.
     */
    protected Context getActionBarThemedContext() {
        return mActivity;
    }
}
