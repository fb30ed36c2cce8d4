/*
 * Lists the stored plays newest first. A cursor loader started in onActivityCreated fetches every
 * column of the play list, ordered by time descending. Each finished load installs a fresh
 * PlayAdapter over the returned cursor. refreshPanel restarts the same loader while the fragment
 * is attached, so the list can be reloaded after plays change.
 */
package telvinix.de.lotto.ui;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import telvinix.de.lotto.LottoApplication;
import telvinix.de.lotto.R;
import telvinix.de.lotto.adapter.PlayAdapter;
import telvinix.de.lotto.db.PlayRepository;
import telvinix.de.lotto.util.SimpleCursorLoader;

/**
 * TabScheine
 * <p/>
 * Anzeige der eingegebenen Scheine
 */
public class TabScheineFragment extends Fragment implements MultiPanelFragment, LoaderManager.LoaderCallbacks<Cursor> {

	public static final String TAG = TabScheineFragment.class.getSimpleName();

	public PlayAdapter mPlayAdapter;

	private ListView mListView;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Erzeugen der View
		final View view = inflater.inflate(R.layout.tab_scheine, container, false);
		mListView = (ListView) view.findViewById(R.id.list);
		// This adapter starts with no cursor; the list view gets its own adapter in
		// onLoadFinished.
		mPlayAdapter = new PlayAdapter(getActivity(), null);

		return view;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Called here rather than in onCreateView so the activity exists when the loader is
		// created; initLoader reuses an existing loader and its last result after a configuration
		// change.
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Menüpunkte nochmals explizit updaten
		((MultiPanelActivity) getActivity()).createOptionsMenu(null);
	}

	@Override
	public int getIcon() {
		return R.drawable.icon_actionbar_scheine;
	}

	@Override
	public String getTitle(Context context) {
		return "Scheine";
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
		return new int[] { R.id.icon_edit };
	}

	@Override
	public int getTabletMenuHoneycomb() {
		return R.menu.scheine;
	}

	@Override
	public int getSmartphoneMenuHoneycomb() {
		return R.menu.scheine;
	}


	public void refreshPanel() {
		if (this.isAdded()) {
			getLoaderManager().restartLoader(0, null, this);
		}

	}

	@Override
	public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
		return new SimpleCursorLoader(getActivity()) {

			@Override
			public Cursor loadInBackground() {
				// Null selection and selection arguments load all plays, and "time DESC" puts the
				// newest first.
				return LottoApplication.getPlayRepository().loadPlayList(PlayRepository.ALL_COLUMNS, null, null, "time DESC");
			}

		};
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {
		// A new adapter is built for each load instead of swapping the cursor into an existing
		// one.
		mListView.setAdapter(new PlayAdapter(getActivity(), cursor));
	}

	@Override
	public void onLoaderReset(final Loader<Cursor> loader) {
	}
}
