/*
 * Shows one stored play in a dialog, with one section each for 6aus49, Spiel 77, Super 6 and
 * Spirale. A section shows the mZiehung values, the ticket's own values and the win, or is hidden
 * entirely when the ticket does not play that game. The play is loaded from the repository by id,
 * either in newInstance or again in onCreateView when the system recreated the fragment.
 * onCreateView looks up every view, runs the four init methods, then sets the price, the net total
 * and the lost marker; onStart sets the title from the play's date. The init methods read the view
 * fields, so they must run after the lookups.
 */
package telvinix.de.lotto.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import telvinix.de.lotto.Constants;
import telvinix.de.lotto.LottoApplication;
import telvinix.de.lotto.R;
import telvinix.de.lotto.db.PlayData;
import telvinix.de.lotto.ui.views.ChoiceField;
import telvinix.de.lotto.util.SystemUtils;

public class PlayDialog extends DialogFragment {
	public static final String TAG = PlayDialog.class.getSimpleName();

	/**
	 * Stays null in a fragment the system recreates with its default constructor until
	 * onCreateView reloads it from the "id" argument.
	 */
	private PlayData mPlayData;

	private TextView mValue6aus49;

	private LinearLayout mLabel49LinearLayout;

	private TextView mLabel6aus49;

	private TextView mWin6aus49TextView;

	private TextView mValue77;

	private LinearLayout mLabel77LinearLayout;

	private TextView mPlay77;

	private TextView mLabel77;

	private TextView mWin77TextView;

	private TextView mLabel6;

	private TextView mValue6;

	private TextView mPlay6;

	private TextView mWin6TextView;

	private TextView mLabelSpirale;

	private TextView mValueSpirale;

	private TextView mPlaySpirale;

	private TextView mWinSpiraleTextView;

	private TextView mLabelPlaySpirale;

	private TextView mTotalTextView;

	private TextView mPriceTextView;

	private TextView mLabelPlay77;

	private TextView mLabelPlay6;

	private LinearLayout mLabelSpiraleLinearLayout;

	private LinearLayout mLabel6LinearLayout;

	/**
	 * Either the context passed to newInstance or, after recreation, the current activity; here it
	 * is only used to resolve colors.
	 */
	private Context mContext;

	private Button mOkButton;

	private ChoiceField mChoiceField;

	private TextView mLost;

	/**
	 * The play's id is also kept in the arguments, so a fragment recreated by the system loads
	 * the play again and takes its context from the new activity.
	 */
	public static PlayDialog newInstance(Context context, long id) {
		PlayDialog d = new PlayDialog();
		d.mContext = context;
		// The repository load runs synchronously on the thread that calls newInstance.
		d.mPlayData = LottoApplication.getPlayRepository().loadPlay(id);
		Bundle args = new Bundle();
		args.putLong("id", id);
		d.setArguments(args);
		return d;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only the arguments survive recreation, so a null play means both the play and the
		// context must be restored here before any view is filled.
		if (mPlayData == null) {
			mPlayData = LottoApplication.getPlayRepository().loadPlay(getArguments().getLong("id"));
			mContext = getActivity();
		}
		// With a null parent, the layout params of the XML root are not applied.
		View v = inflater.inflate(R.layout.dialog_play, null);

		mChoiceField = (ChoiceField) v.findViewById(R.id.choice_row);

		mValue6aus49 = (TextView) v.findViewById(R.id.textview_values_6aus49);
		mLabel49LinearLayout = (LinearLayout) v.findViewById(R.id.ll_label_6aus49);
		mLabel6aus49 = (TextView) v.findViewById(R.id.textview_label_6aus49);
		mWin6aus49TextView = (TextView) v.findViewById(R.id.textview_win6aus49);

		mValue77 = (TextView) v.findViewById(R.id.textview_values_77);
		mLabel77LinearLayout = (LinearLayout) v.findViewById(R.id.ll_label_77);
		mPlay77 = (TextView) v.findViewById(R.id.textview_play_77);
		mLabel77 = (TextView) v.findViewById(R.id.textview_label_77);
		mWin77TextView = (TextView) v.findViewById(R.id.textview_win77);
		mLabelPlay77 = (TextView) v.findViewById(R.id.textview_label_play_77);

		mLabel6LinearLayout = (LinearLayout) v.findViewById(R.id.ll_label_6);
		mLabel6 = (TextView) v.findViewById(R.id.textview_label_6);
		mValue6 = (TextView) v.findViewById(R.id.textview_values_6);
		mPlay6 = (TextView) v.findViewById(R.id.textview_play_6);
		mWin6TextView = (TextView) v.findViewById(R.id.textview_win6);
		mLabelPlay6 = (TextView) v.findViewById(R.id.textview_label_play_6);

		mValueSpirale = (TextView) v.findViewById(R.id.textview_values_spirale);
		mPlaySpirale = (TextView) v.findViewById(R.id.textview_play_spirale);
		mLabelSpirale = (TextView) v.findViewById(R.id.textview_label_spiel_spirale);
		mLabelSpiraleLinearLayout = (LinearLayout) v.findViewById(R.id.ll_label_spirale);
		mWinSpiraleTextView = (TextView) v.findViewById(R.id.textview_winspirale);
		mLabelPlaySpirale = (TextView) v.findViewById(R.id.textview_label_einsatz_spirale);

		mLost = (TextView) v.findViewById(R.id.textview_lost);

		mTotalTextView = (TextView) v.findViewById(R.id.textview_total);
		mPriceTextView = (TextView) v.findViewById(R.id.textview_price);

		// These run after all lookups because they write to the view fields; a missing lookup
		// would surface as a null view inside them.
		init6aus49();
		init77();
		init6();
		initSpirale();

		// This repeats the win handling of init6. When Super 6 is not played, its views are
		// already gone, and this only sets text on a hidden view.
		if (mPlayData.mWin6 > 0)
			mWin6TextView.setText(SystemUtils.formatMoney(mPlayData.mWin6));
		else {
			mLabel6.setVisibility(View.GONE);
			mWin6TextView.setVisibility(View.GONE);
		}

		// Because this runs after initSpirale, the text set here is the one finally shown in the
		// Spirale win view.
		if (mPlayData.mWinSpirale > 0)
			mWinSpiraleTextView.setText(SystemUtils.formatMoney(mPlayData.mWinSpirale));
		else {
			mWinSpiraleTextView.setVisibility(View.GONE);
		}

		mPriceTextView.setText(SystemUtils.formatMoney(mPlayData.mPrice));

		// The order of checks matters: an open play or one without quotes never reaches the net
		// calculation. When the net is exactly zero with no jackpot, no branch matches, and the
		// total keeps its layout text and color.
		if (mPlayData.isOpen()) {
			mTotalTextView.setText("Ergebnisse unbekannt");
		} else if (!mPlayData.hasQuotes()) {
			mTotalTextView.setText("Quoten unbekannt");
		} else if (mPlayData.getTotalWin() - mPlayData.mPrice < 0 && !mPlayData.hasJackpot()) {
			mTotalTextView.setText(SystemUtils.formatMoney(mPlayData.getTotalWin() - mPlayData.mPrice));
			mTotalTextView.setTextColor(mContext.getResources().getColor(R.color.red));

		} else if (mPlayData.getTotalWin() - mPlayData.mPrice > 0 || mPlayData.hasJackpot()) {
			if (mPlayData.hasJackpot())
				mTotalTextView.setText("Jackpot");
			else
				mTotalTextView.setText(SystemUtils.formatMoney(mPlayData.getTotalWin() - mPlayData.mPrice));
			mTotalTextView.setTextColor(mContext.getResources().getColor(R.color.green));
		}

		if(mPlayData.hasLost()) {
			mLost.setVisibility(View.VISIBLE);
		} else {
			mLost.setVisibility(View.GONE);
		}

		mOkButton = (Button) v.findViewById(R.id.button_ok);
		// The button only dismisses; nothing is saved or changed.
		mOkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PlayDialog.this.dismiss();
			}
		});

		return v;
	}

	private void init6aus49() {
		// A play with no complete 6aus49 fields hides every view of this section, including the
		// choice row.
		if (mPlayData.mPlay.getCompleteFields().size() < 1) {
			mChoiceField.setVisibility(View.GONE);
			mValue6aus49.setVisibility(View.GONE);
			mLabel49LinearLayout.setVisibility(View.GONE);
			mLabel6aus49.setVisibility(View.GONE);
			mWin6aus49TextView.setVisibility(View.GONE);
		} else {
			// Without mZiehung, the value view keeps its layout text, while the choice field and
			// the win are still filled below.
			if (mPlayData.mZiehung != null) {
				ArrayList<Integer> numbers = mPlayData.mZiehung.getNumberList();
				Collections.sort(numbers);

				StringBuilder numberBuilder = new StringBuilder();
				numberBuilder.append("(");
				// Each number is followed by a comma, so the superzahl comes after the last one.
				// Example: 3,12,25,31,40,44 with superzahl 7 gives "(3,12,25,31,40,44,sz:7)".
				for (int i = 0; i < numbers.size(); i++) {
					numberBuilder.append("" + String.valueOf(numbers.get(i)));
					numberBuilder.append(",");
				}
				numberBuilder.append("sz:" + mPlayData.mZiehung.getSuperzahl());
				numberBuilder.append(")");

				mValue6aus49.setText(numberBuilder.toString());
			}

			// The choice field gets the whole play data, not just the choice, so it can draw the
			// ticket against the play's results.
			mChoiceField.setChoice(mPlayData.mPlay.getChoice(), mPlayData);

			// this exact win amount is shown as a jackpot
			if (mPlayData.mWin6aus49 == Constants.JACKPOT)
				mWin6aus49TextView.setText("Jackpot");
			else if (mPlayData.mWin6aus49 > 0)
				mWin6aus49TextView.setText(SystemUtils.formatMoney(mPlayData.mWin6aus49));
			else {
				// Only the win label and the amount are hidden; the section label layout and the
				// values stay visible.
				mLabel6aus49.setVisibility(View.GONE);
				mWin6aus49TextView.setVisibility(View.GONE);
			}
		}
	}

	private void init77() {
		if (!mPlayData.mPlay.isPlaySpiel77()) {
			mValue77.setVisibility(View.GONE);
			mLabel77LinearLayout.setVisibility(View.GONE);
			mPlay77.setVisibility(View.GONE);
			mLabel77.setVisibility(View.GONE);
			mWin77TextView.setVisibility(View.GONE);
			mLabelPlay77.setVisibility(View.GONE);
		} else {
			if (mPlayData.mZiehung != null) {
				StringBuilder number77Builder = new StringBuilder();
				number77Builder.append("(");
				// Copies the Spiel 77 string of mZiehung character by character between
				// parentheses, so "1234567" becomes "(1234567)".
				for (int i = 0; i < mPlayData.mZiehung.getSpiel77().length(); i++) {
					number77Builder.append("" + mPlayData.mZiehung.getSpiel77().charAt(i));
				}
				number77Builder.append(")");
				mValue77.setText(number77Builder.toString());

				// The result is used as a count of trailing ticket digits to color. Zero or less
				// leaves the number uncolored.
				int lastWinningDigits = mPlayData.mZiehung.checkSpiel77(mPlayData.mPlay);
				Spannable wordtoSpan = new SpannableString(mPlayData.mPlay.getSpiel77String());
				if (lastWinningDigits > 0) {
					// Example: ticket "7654321" with 3 winning digits colors the span 4 to 7,
					// which is "321".
					wordtoSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.green)), mPlayData.mPlay.getSpiel77String().length() - lastWinningDigits, mPlayData.mPlay.getSpiel77String().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				mPlay77.setText(wordtoSpan);
			} else {
				// Without mZiehung there is nothing to compare, so the ticket number is shown
				// plain.
				mPlay77.setText(mPlayData.mPlay.getSpiel77String());
			}

			if (mPlayData.mWin77 > 0)
				mWin77TextView.setText(SystemUtils.formatMoney(mPlayData.mWin77));
			else {
				mLabel77.setVisibility(View.GONE);
				mWin77TextView.setVisibility(View.GONE);
			}
		}
	}

	private void init6() {
		if (!mPlayData.mPlay.isPlaySuper6()) {
			mLabel6LinearLayout.setVisibility(View.GONE);
			mLabel6.setVisibility(View.GONE);
			mValue6.setVisibility(View.GONE);
			mPlay6.setVisibility(View.GONE);
			mWin6TextView.setVisibility(View.GONE);
			mLabelPlay6.setVisibility(View.GONE);
		} else {
			if (mPlayData.mZiehung != null) {
				StringBuilder number6Builder = new StringBuilder();
				number6Builder.append("(");
				// Same parenthesized copy as Spiel 77, but of the Super 6 string of mZiehung.
				for (int i = 0; i < mPlayData.mZiehung.getSuper6().length(); i++) {
					number6Builder.append("" + mPlayData.mZiehung.getSuper6().charAt(i));
				}
				number6Builder.append(")");
				mValue6.setText(number6Builder.toString());
				// Coloring uses the same trailing-digit rule as Spiel 77, on the last six digits
				// that Super 6 plays.
				int lastWinningDigits = mPlayData.mZiehung.checkSuper6(mPlayData.mPlay);
				// Dropping the first character leaves six digits. Example: "7654321" shows
				// "654321", and 2 winning digits color the span 4 to 6, which is "21".
				Spannable wordtoSpan = new SpannableString(mPlayData.mPlay.getSpiel77String().substring(1));
				if (lastWinningDigits > 0) {
					wordtoSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.green)), wordtoSpan.length() - lastWinningDigits, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				mPlay6.setText(wordtoSpan);
			} else {
				// The same six-digit cut is applied even without mZiehung, so the shown ticket
				// number matches the colored case.
				mPlay6.setText(mPlayData.mPlay.getSpiel77String().substring(1));
			}

			if (mPlayData.mWin6 > 0)
				mWin6TextView.setText(SystemUtils.formatMoney(mPlayData.mWin6));
			else {
				mLabel6.setVisibility(View.GONE);
				mWin6TextView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * When Spirale is not played, every view of this section is hidden, including the stake label.
	 */
	private void initSpirale() {
		if (!mPlayData.mPlay.isPlaySpirale()) {
			mLabelSpiraleLinearLayout.setVisibility(View.GONE);
			mLabelSpirale.setVisibility(View.GONE);
			mValueSpirale.setVisibility(View.GONE);
			mPlaySpirale.setVisibility(View.GONE);
			mWinSpiraleTextView.setVisibility(View.GONE);
			mLabelSpirale.setVisibility(View.GONE);
			mLabelPlaySpirale.setVisibility(View.GONE);
		} else {
			// With mSpirale present, its number string is shown as the value; the ticket text
			// carries no color spans here.
			if (mPlayData.mSpirale != null) {
				Spannable wordtoSpan = new SpannableString(mPlayData.mPlay.getSpiel77String());

				mPlaySpirale.setText(wordtoSpan);
				mValueSpirale.setText(mPlayData.mSpirale.toNumberString());
			} else {
				mPlaySpirale.setText(mPlayData.mPlay.getSpiel77String());
			}

			// When there is no Spirale win, the stake label and the win view are hidden together.
			if (mPlayData.mWinSpirale > 0)
				mWinSpiraleTextView.setText(SystemUtils.formatMoney(mPlayData.mWin6));
			else {
				mLabelPlaySpirale.setVisibility(View.GONE);
				mWinSpiraleTextView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The title is set here rather than in onCreateView because getDialog() returns the shown
	 * dialog by onStart.
	 */
	@Override
	public void onStart() {
		super.onStart();

		// Saturday is checked first, then Wednesday; any other date falls back to the "Schein vom"
		// prefix, and the date is appended as stored.
		if (SystemUtils.isSaturday(mPlayData.mDate))
			getDialog().setTitle("Samstag, " + mPlayData.mDate);
		else if (SystemUtils.isWednesday(mPlayData.mDate))
			getDialog().setTitle("Mittwoch, " + mPlayData.mDate);
		else getDialog().setTitle("Schein vom " + mPlayData.mDate);
	}
}
