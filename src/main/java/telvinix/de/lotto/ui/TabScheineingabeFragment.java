/*
 * Hosts the entry screen for one play. A zoomable image of the betting slip is inserted into the
 * layout and given a reference back to this fragment, which holds the Play being edited. The menu
 * actions call save, clear or generate, and each of them opens an AlertDialog. clear and generate
 * replace mPlay and then invalidate the image view so it redraws from the new play. save checks
 * the play first and opens the confirmation dialog only when the play is neither empty nor
 * incomplete. Callers can pass in a play with setPlay before the activity is created; otherwise a
 * new empty one is made.
 */
package telvinix.de.lotto.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import telvinix.de.lotto.R;
import telvinix.de.lotto.model.Play;
import telvinix.de.lotto.ui.dialog.ConfirmPlayDialog;
import telvinix.de.lotto.ui.dialog.DatePickerFragment;
import telvinix.de.lotto.ui.views.ImageZoomFactory;
import telvinix.de.lotto.ui.views.ImageZoomView;
import telvinix.de.lotto.ui.views.ImageZoomViewSDK6;

/**
 * TabScheineingabe
 * <p/>
 * Fragment zur Erstellung / Bearbeitung eines Scheins
 */
public class TabScheineingabeFragment extends Fragment implements MultiPanelFragment {

	public static final String TAG = TabScheineingabeFragment.class.getSimpleName();

	/**
	 * The play being edited; clear and generate replace it with a new object rather than changing
	 * it, so anyone holding the older reference keeps the old object.
	 */
	private Play mPlay;

	private ImageZoomView imageZoomView;

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Keeps a play set through setPlay before the activity was created; only a missing play is
		// replaced by an empty one.
		if (mPlay == null) {
			mPlay = new Play();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		((MultiPanelActivity) getActivity()).createOptionsMenu(null);
	}

	@Override
	public int getIcon() {
		return R.drawable.icon_actionbar_eingabe;
	}

	@Override
	public String getTitle(Context context) {
		return "Scheineingabe";
	}

	public Play getPlay() {
		return mPlay;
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
		return new int[] { R.id.action_generate, R.id.navigation_cancel, R.id.content_save };
	}

	@Override
	public int getTabletMenuHoneycomb() {
		return R.menu.scheineingabe;
	}

	@Override
	public int getSmartphoneMenuHoneycomb() {
		return R.menu.scheineingabe;
	}


	@Override
	public void onHide() {
	}

	@Override
	public void refreshPanel() {
	}

	public void setPlay(final Play mPlay) {
		this.mPlay = mPlay;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		final View scheineingabeView = inflater.inflate(R.layout.tab_scheineingabe, null);

		//
		// UI zur Eingabe eines Scheins
		//

		imageZoomView = ImageZoomFactory.createImageZoomView(getActivity(), R.drawable.lottoschein);
		((ImageZoomViewSDK6) imageZoomView).setmTabScheineingabeFragment(this);
		// The view takes the full width and its content height, then goes into the container
		// inflated from the layout.
		final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		imageZoomView.setLayoutParams(layoutParams);
		final LinearLayout linearLayout = (LinearLayout) scheineingabeView.findViewById(R.id.ll_container);
		linearLayout.addView((View) imageZoomView);

		return scheineingabeView;
	}

	/**
	 * Speichert den aktuellen Schein mit Prüfung, ob er zuvor vollständig ausgefüllt wurde
	 */
	public void save() {
		// Checks run from broadest to narrowest: an empty play gets a generic prompt, an
		// incomplete one gets a detailed message, and only a complete play reaches the
		// confirmation dialog.
		if (mPlay.isEmpty()) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("Schein unvollständig!");
			builder.setMessage("Bitte gebe eine Tipp an.");
			builder.setPositiveButton("OK", null);
			builder.setCancelable(false);
			builder.show();
		} else if (!mPlay.isComplete()) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("Schein unvollständig!");
			final StringBuilder stringBuilder = new StringBuilder();
			final ArrayList<Integer> incompleteFields = mPlay.getIncompleteFields();
			// For incomplete fields 2 and 5 this builds "Unvollständige Spiele:  Nr. 2, Nr. 5";
			// the comma is left off after the last entry.
			if (incompleteFields.size() > 0) {
				stringBuilder.append("Unvollständige Spiele: ");
				for (int i = 0; i < incompleteFields.size(); i++) {
					stringBuilder.append(" Nr. " + String.valueOf(incompleteFields.get(i)));
					if (i < incompleteFields.size() - 1) {
						stringBuilder.append(",");
					}
				}
				stringBuilder.append("\n\n");
			}

			// The Spiel 77 hint is added on its own, so the message can hold both parts or only
			// this one.
			if (!mPlay.isSpiel77AndSuper6Complete()) {
				stringBuilder.append("Bitte die Zahl für das Spiel 77 eintragen.");
			}

			builder.setMessage(stringBuilder.toString());
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int which) {
				}
			});
			builder.setCancelable(false);
			builder.show();
		} else {
			final ConfirmPlayDialog confirmPlayDialog = ConfirmPlayDialog.newInstance(getActivity(), mPlay);
			confirmPlayDialog.show(getActivity().getSupportFragmentManager(), DatePickerFragment.TAG);
		}
	}

	/**
	 * Leert die Eingaben im Schein
	 */
	public void clear() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Schein löschen?");
		builder.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int which) {
			}
		});
		builder.setPositiveButton("Ja", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int which) {
				// A fresh Play discards all entries; invalidate makes the slip view redraw from
				// the empty state.
				mPlay = new Play();
				((ImageZoomViewSDK6) imageZoomView).invalidate();
			}
		});
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * Generiert einen neuen optimierten Schein unter Beibehaltung der eingetragenen Spiel-77-Zahlen
	 * sowie der Auswahl für Spiel 77, Super 6 und Spirale
	 */
	public void generate() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Neuen Schein mit optimierten Zahlen generieren?");
		builder.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int which) {
			}
		});
		builder.setPositiveButton("Ja", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int which) {
				// The Spiel 77 numbers and the three play flags are read before mPlay is replaced
				// by makeOptimized's new play, so they can be carried over into it.
				final int[] savedSpiel77Numbers = mPlay.spiel77;
				final boolean playSpiel77 = mPlay.isPlaySpiel77();
				final boolean playSuper6 = mPlay.isPlaySuper6();
				final boolean playSpirale = mPlay.isPlaySpirale();
				mPlay = Play.makeOptimized();
				mPlay.spiel77 = savedSpiel77Numbers;
				mPlay.playSpiel77 = playSpiel77;
				mPlay.playSuper6 = playSuper6;
				mPlay.playSpirale = playSpirale;
				((ImageZoomViewSDK6) imageZoomView).invalidate();
			}
		});
		builder.setCancelable(false);
		builder.show();
	}
}
