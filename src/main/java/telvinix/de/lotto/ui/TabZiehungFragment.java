/*
 * Shows the draws in an expandable list. A cursor loader reads the spiral data and every row of
 * the draws table in the background. onLoadFinished sorts both lists, passes them to the adapter
 * and opens the first group. The spiral list goes from the background load to the callback through
 * mSpiralen, so onLoadFinished relies on loadInBackground having run first. refreshPanel restarts
 * loader 0 while the fragment is attached.
 */
package telvinix.de.lotto.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Collections;

import telvinix.de.lotto.LottoApplication;
import telvinix.de.lotto.R;
import telvinix.de.lotto.adapter.ZiehungAdapter;
import telvinix.de.lotto.db.SpiraleData;
import telvinix.de.lotto.model.Ziehung;
import telvinix.de.lotto.util.SimpleCursorLoader;

/**
 * TabZiehung
 * <p/>
 * Fragment zur Anzeige der Ziehungen
 */
public class TabZiehungFragment extends Fragment implements MultiPanelFragment, LoaderManager.LoaderCallbacks<Cursor> {

	public static final String TAG = TabZiehungFragment.class.getSimpleName();

	private ExpandableListView mExpandableListView;
	private ArrayList<SpiraleData> mSpiralen;
	private ZiehungAdapter mAdapter;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Erzeugen der View
		final View view = inflater.inflate(R.layout.tab_ziehung, null);

		// Adapter zuordnen
		mExpandableListView = (ExpandableListView) view.findViewById(R.id.list);
		// Starts without draws or spirals; both are filled in onLoadFinished.
		mAdapter = new ZiehungAdapter(getActivity(), null, null);
		mExpandableListView.setAdapter(mAdapter);

		// Starts the first load as soon as the list and adapter exist.
		refreshPanel();

		// Panel zurück geben
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Menüpunkte nochmals explizit updaten
		((MultiPanelActivity) getActivity()).createOptionsMenu(null);
	}

	@Override
	public int getIcon() {
		return R.drawable.icon_actionbar_ziehung;
	}

	@Override
	public String getTitle(Context context) {
		return "Ziehungen";
	}

	@Override
	public void setEditMode(boolean isEditMode) {
	}

	@Override
	public boolean hasSearch() {
		return false;
	}

	@Override
	public void doSearch(String mSearchText) {
	}

	@Override
	public int[] getSmartphoneMenu() {
		return new int[] { R.id.action_refresh };
	}

	@Override
	public int getTabletMenuHoneycomb() {
		return R.menu.ziehungen;
	}

	@Override
	public int getSmartphoneMenuHoneycomb() {
		return R.menu.ziehungen;
	}
	@Override
	public void refreshPanel() {
		if (this.isAdded()) {
			// restartLoader drops the previous result, so each call queries the table again.
			getLoaderManager().restartLoader(0, null, this);
		}

	}

	@Override
	public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
		return new SimpleCursorLoader(getActivity()) {

			@Override
			public Cursor loadInBackground() {
				// Kept in a field because the loader result is only the cursor; onLoadFinished
				// reads it again.
				mSpiralen = LottoApplication.getSpiraleRepository().loadSpiralen();
				final String query = "SELECT _id, ziehung FROM ziehungen";

				final SQLiteDatabase db = LottoApplication.getZiehungsRepository().getReadOnlyDbCon();
				return db.rawQuery(query, null);
			}
		};
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {

		// Spiralen
		Collections.sort(mSpiralen);
		// The spirals are sorted in place just before being handed over, so the adapter receives
		// them in their natural order.
		mAdapter.setSpiralen(mSpiralen);

		final ArrayList<Ziehung> ziehungen = new ArrayList<Ziehung>();
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {

				// Neuen Eintrag zur Liste hinzufügen
				ziehungen.add(new Ziehung(cursor.getString(cursor.getColumnIndex("ziehung"))));

				// Zeiger verschieben
				cursor.moveToNext();
			}
		}
		// Sorting uses Ziehung's own comparison, so the list order does not depend on the row
		// order in the table.
		Collections.sort(ziehungen);
		mAdapter.setZiehungen(ziehungen);
		mAdapter.notifyDataSetChanged();

		// Expands only the first group, and only when at least one draw exists; an empty table
		// leaves nothing to expand.
		if (mAdapter.getGroupCount() > 0) {
			mExpandableListView.expandGroup(0);
		}
		
	}

	@Override
	public void onLoaderReset(final Loader<Cursor> loader) {
	}
}
