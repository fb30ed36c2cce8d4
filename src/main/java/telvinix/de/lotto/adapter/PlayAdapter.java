/*
 * Binds each play row of a cursor into a list row and decides how the row shows that ticket's
 * result. bindView parses the "play" column into a Play to pick which game lines are visible. It
 * fills a PlayData from the same row through the play repository, and colours each game line by
 * its win flags while adding the win amounts into totalWin. It then either turns the icon into a
 * delete button (edit mode) or shows the win label and the ticket icon. The text of the win
 * TextView is shared between these steps: once "Jackpot" is written, later steps leave it in
 * place. The context must be a MultiPanelActivity and a FragmentActivity, because it is cast to
 * both.
 */
package telvinix.de.lotto.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import telvinix.de.lotto.Constants;
import telvinix.de.lotto.LottoApplication;
import telvinix.de.lotto.R;
import telvinix.de.lotto.db.PlayColumns;
import telvinix.de.lotto.db.PlayData;
import telvinix.de.lotto.model.Play;
import telvinix.de.lotto.ui.MultiPanelActivity;
import telvinix.de.lotto.ui.dialog.PlayDialog;
import telvinix.de.lotto.util.Logger;
import telvinix.de.lotto.util.SystemUtils;

public class PlayAdapter extends CursorAdapter implements PlayColumns {

	public static final String TAG = PlayAdapter.class.getSimpleName();
	/**
	 * Kept so that bindView and the click listeners can cast it to the hosting activity; any other
	 * context type makes those casts throw ClassCastException.
	 */
	private Context mContext;

	public PlayAdapter(Context context, Cursor c) {
		super(context, c);
		mContext = context;
	}

	@Override
	public void bindView(View view, final Context context, Cursor cursor) {
		Logger.d(TAG, "bindView(): row id: " + cursor.getLong(cursor.getColumnIndex("_id")));
		TextView title = (TextView) view.findViewById(R.id.title);
		TextView description = (TextView) view.findViewById(R.id.description_6aus49);
		TextView description77 = (TextView) view.findViewById(R.id.description_77);
		TextView description6 = (TextView) view.findViewById(R.id.description_6);
		TextView descriptionSpirale = (TextView) view.findViewById(R.id.description_spirale);
		TextView win = (TextView) view.findViewById(R.id.win);
		TextView price = (TextView) view.findViewById(R.id.price);
		ImageView icon = (ImageView) view.findViewById(R.id.icon);
		// Rows are recycled, and the code below reads this text back as a marker
		// ("Jackpot"/"gewonnen"), so text left over from the previous row would wrongly suppress
		// or change the label.
		win.setText("");

		title.setText("Lotto am " + cursor.getString(cursor.getColumnIndex("date")));

		// The play string decides which of the four game lines are shown at all.
		Play play = new Play(cursor.getString(cursor.getColumnIndex("play")));

		PlayData container = new PlayData();
		// The container supplies the row id, the per-game win amounts and the status flags (won,
		// lost, open, quotes, jackpot) used for the rest of the binding.
		LottoApplication.getPlayRepository().containerFromCursor(cursor, container);
		icon.setBackgroundResource(R.drawable.ticket);
		// The id travels with the icon so that the delete listener reads it from the clicked view
		// instead of capturing a per-bind variable.
		icon.setTag(container.mId);
		float totalWin = 0;
		//
		// gewonnen <-> verloren
		//
		if (play.getCompleteFields().size() > 0) {
			description.setVisibility(View.VISIBLE);
			if (container.hasWon6aus49()) {
				description.setTextColor(context.getResources().getColor(R.color.green));
				totalWin += container.mWin6aus49;
				win.setText("gewonnen");
			} else {
				description.setTextColor(context.getResources().getColor(R.color.white));
			}
		} else {
			description.setVisibility(View.GONE);
		}
		if (play.isPlaySpiel77()) {
			description77.setVisibility(View.VISIBLE);
			if (container.hasWon77()) {
				description77.setTextColor(context.getResources().getColor(R.color.green));
				totalWin += container.mWin77;
			} else {
				// With no recorded Spiel 77 win, a draw check that matches all 7 digits still
				// marks the row as "Jackpot", but it adds nothing to totalWin.
				if (container.mZiehung != null
						&& container.mZiehung.checkSpiel77(container.mPlay) == 7) {
					description77.setTextColor(context.getResources().getColor(R.color.green));
					win.setText("Jackpot");
				} else {
					if (container.hasWon77()) {
						description77
								.setTextColor(context.getResources().getColor(R.color.green));
						if (!win.getText().toString().equals("Jackpot")) {
							win.setText("gewonnen");
						}
					} else {
						description77.setTextColor(context.getResources().getColor(R.color.white));
					}
				}
			}
		} else {
			description77.setVisibility(View.GONE);
		}
		if (play.isPlaySuper6()) {
			description6.setVisibility(View.VISIBLE);
			if (container.hasWonSuper6()) {
				description6.setTextColor(context.getResources().getColor(R.color.green));
				totalWin += container.mWin6;
			} else {
				// Same rule for Super 6: a check result of 6 matches sets "Jackpot" without adding
				// an amount.
				if (container.mZiehung != null
						&& container.mZiehung.checkSuper6(container.mPlay) == 6) {
					description6.setTextColor(context.getResources().getColor(R.color.green));
					win.setText("Jackpot");
				} else {
					if (container.hasWonSuper6()) {
						description6.setTextColor(context.getResources().getColor(R.color.green));
						if (!win.getText().toString().equals("Jackpot")) {
							win.setText("gewonnen");
						}
					} else {
						description6.setTextColor(context.getResources().getColor(R.color.white));
					}
				}
			}
		} else {
			description6.setVisibility(View.GONE);
		}
		if (play.isPlaySpirale()) {
			descriptionSpirale.setVisibility(View.VISIBLE);
			if (container.hasWonSpirale()) {
				descriptionSpirale.setTextColor(context.getResources().getColor(R.color.green));
				totalWin += container.mWinSpirale;
			} else {
				if (container.hasWonSpirale()) {
					descriptionSpirale.setTextColor(context.getResources().getColor(R.color.green));
					if (!win.getText().toString().equals("Jackpot")) {
						win.setText("gewonnen");
					}
				} else {
					descriptionSpirale.setTextColor(context.getResources().getColor(R.color.white));
				}
			}
		} else {
			descriptionSpirale.setVisibility(View.GONE);
		}
		//
		// Gewinn oder Verlust?
		//
		if (((MultiPanelActivity) mContext).isEditMode) {
			icon.setBackgroundResource(R.drawable.icon_delete);
			// Listener
			icon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View v) {
					// The flag is checked again at click time because edit mode may have been left
					// after this row was bound.
					if (((MultiPanelActivity) mContext).isEditMode) {
						AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
						builder.setTitle("Diesen Schein dauerhaft löschen?");
						builder.setPositiveButton("Löschen", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The row is deleted by the id stored in the icon tag, and then
								// the activity reloads its panels so the cursor no longer holds
								// the row.
								LottoApplication.getPlayRepository().deletePlay((Long) v.getTag());
								((MultiPanelActivity) mContext).refreshPanels();
							}
						});
						builder.setNegativeButton("Abbrechen", null);
						builder.show();
					}
				}
			});
		} else {
			// A win is either a positive summed amount or a container-level win whose amounts are
			// not known yet. For example, 6 aus 49 at 12.5 plus Super 6 at 6 gives totalWin 18.5,
			// which shows "+" and the formatted money when quotes exist.
			if (totalWin > 0 || container.hasWon()) {
				// gewonnen
				win.setVisibility(View.VISIBLE);
				// A total of exactly Constants.JACKPOT is treated as a jackpot, as is a container flagged
				// with hasJackpot.
				if (totalWin != Constants.JACKPOT && !container.hasJackpot()) {
					if (!win.getText().toString().equals("Jackpot")) {
						if (container.hasQuotes()) {
							win.setText("+" + SystemUtils.formatMoney(totalWin));
						} else {
							win.setText("gewonnen");
						}
					}
				} else {
					win.setText("Jackpot");
				}
				// An open ticket keeps the plain ticket icon even when a win is already shown.
				if (container.isOpen()) {
					icon.setBackgroundResource(R.drawable.ticket);
				} else {
					icon.setBackgroundResource(R.drawable.ticket_gewonnen);
				}
			} else {
				// On this path the label becomes visible only if an earlier game step set
				// "gewonnen" without adding any amount to totalWin.
				if (win.getText().toString().equals("gewonnen")) {
					win.setVisibility(View.VISIBLE);
				}
				if (container.hasLost()) {
					icon.setBackgroundResource(R.drawable.ticket_verloren);
				}
			}
		}
		// Only a positive price is written, shown as a cost with a leading minus sign.
		float totalPrice = container.mPrice;
		if (totalPrice > 0) {
			price.setText("-" + SystemUtils.formatMoney(totalPrice));
		}
		// Copied into a final local so the anonymous click listener can capture it.
		final long playId = container.mId;
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PlayDialog dialog = PlayDialog.newInstance(mContext, playId);
				dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(),
						PlayDialog.TAG);
			}
		});
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// The layout is inflated with a null parent, and fixed list layout params are then set on
		// the next line.
		View view = LayoutInflater.from(context).inflate(R.layout.list_item_play, null);
		// The row height is 60 scaled by Constants.density; a density of 2.0 gives a height of 120
		// pixels.
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (60 * Constants.density)));
		return view;
	}

	/**
	 * No state is stored here: the edit flag lives on the activity, and notifying a data change
	 * makes every visible row call bindView again.
	 */
	public void setEditMode() {
		notifyDataSetChanged();
	}
}
