/*
 * Adapts the Honeycomb action bar helper to the ICS platform level by making the home icon
 * clickable and taking the themed context from the native action bar.
 */
package android.support.v4.actionbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

@SuppressLint("NewApi")
public class ActionBarHelperICS extends ActionBarHelperHoneycomb {
    protected ActionBarHelperICS(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the superclass setup, so the home icon can be selected and reported like a
        // menu item.
        mActivity.getActionBar().setHomeButtonEnabled(true);
    }

    @Override
    protected Context getActionBarThemedContext() {
        return mActivity.getActionBar().getThemedContext();
    }
}
