package android.support.v4.actionbar;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuInflater;

/**
 * Hides the action bar differences between platform versions from the activity.
 */
public abstract class ActionBarHelper {
    protected Activity mActivity;

    /**
     * The ICS helper from API 14 on, the Honeycomb helper from API 11, the base helper below.
     */
    public static ActionBarHelper createInstance(Activity activity) {
        // The ICS check has to come first, because API 14 and up also passes the Honeycomb test
        // and would otherwise get the Honeycomb helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new ActionBarHelperICS(activity);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return new ActionBarHelperHoneycomb(activity);
        }
        return new ActionBarHelperBase(activity);
    }

    protected ActionBarHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * These hooks do nothing here, so a helper overrides only the ones its platform needs.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onPostCreate(Bundle savedInstanceState) {
    }

    public void onTitleChanged(CharSequence title, int color) {
    }

    /**
     * Shows or hides the progress of a running refresh.
     */
    public void setRefreshActionItemState(boolean refreshing) {
    }

    /**
     * Menus are inflated by the given inflater; the helpers from API 11 on leave them to the
     * platform action bar.
     */
    public MenuInflater getMenuInflater(MenuInflater superMenuInflater) {
        return superMenuInflater;
    }
}
