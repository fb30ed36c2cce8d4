/*
 * Shows quote entries in an expandable list. A cursor loader reads the spiral data and every row
 * of the quotes table in the background. onLoadFinished wraps each row in a Quote, sorts the list
 * and hands it to the adapter with the stored spirals. refreshPanel reloads through loader 0 only
 * while the fragment is attached.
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
import telvinix.de.lotto.adapter.QuotesItemAdapter;
import telvinix.de.lotto.db.SpiraleData;
import telvinix.de.lotto.model.Quote;
import telvinix.de.lotto.util.SimpleCursorLoader;

/**
 * TabQuoten
 * <p/>
 * Fragment zur Anzeige der Quoten
 */
public class TabQuotenFragment extends Fragment implements MultiPanelFragment, LoaderManager.LoaderCallbacks<Cursor> {

	private ExpandableListView mExpandableListView;
	private ArrayList<SpiraleData> mSpiralen;
	private QuotesItemAdapter mAdapter;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Erzeugen der View
		final View view = inflater.inflate(R.layout.tab_quotes, null);

		// Adapter zuordnen
		mExpandableListView = (ExpandableListView) view.findViewById(R.id.list);
		// Both data arguments are null, so the list stays empty until onLoadFinished supplies
		// quotes and spirals.
		mAdapter = new QuotesItemAdapter(getActivity(), null, null);
		mExpandableListView.setAdapter(mAdapter);

		// Triggers the first load right away; the adapter must already exist because
		// onLoadFinished writes into it.
		refreshPanel();

		// Panel zurück geben
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Menüpunkte nochmals explizit updaten, da diese bereits gesetzt sind
		((MultiPanelActivity) getActivity()).createOptionsMenu(((MultiPanelActivity) getActivity()).menu);
	}

	@Override
	public int getIcon() {
		return R.drawable.icon_actionbar_quotes;
	}

	@Override
	public String getTitle(Context context) {
		return "Quoten";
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
		return R.menu.quoten;
	}

	@Override
	public int getSmartphoneMenuHoneycomb() {
		return R.menu.quoten;
	}

	public void refreshPanel() {
		if (this.isAdded()) {
			// restartLoader rather than initLoader discards any earlier result, so the query runs
			// again on every refresh.
			getLoaderManager().restartLoader(0, null, this);
		}

	}

	@Override
	public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
		return new SimpleCursorLoader(getActivity()) {

			@Override
			public Cursor loadInBackground() {
				// Runs on the loader's background thread; the spiral list is kept in a field
				// because onLoadFinished receives only the cursor.
				mSpiralen = LottoApplication.getSpiraleRepository().loadSpiralen();

				final String query = "SELECT _id, quote FROM quotes";

				final SQLiteDatabase db = LottoApplication.getQuotesRepository().getReadOnlyDbCon();
				return db.rawQuery(query, null);
			}
		};
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {
		final ArrayList<Quote> quotes = new ArrayList<Quote>();
		// An empty cursor leaves the list empty, and the adapter is still updated so stale rows
		// disappear.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {

				// Neuen Eintrag zur Liste hinzufügen
				quotes.add(new Quote(cursor.getString(cursor.getColumnIndex("quote"))));

				// Zeiger verschieben
				cursor.moveToNext();
			}
		}

		Collections.sort(quotes);
		mAdapter.setQuotes(quotes, mSpiralen);
		mAdapter.notifyDataSetChanged();

		// Index 2 is the third group; the count check keeps expandGroup from being called on a
		// list with fewer groups.
		if (mAdapter.getGroupCount() > 2) {
			mExpandableListView.expandGroup(2);
		}
	}

	@Override
	public void onLoaderReset(final Loader<Cursor> loader) {
	}
}
