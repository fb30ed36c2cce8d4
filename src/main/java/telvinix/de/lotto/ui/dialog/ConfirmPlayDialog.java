/*
 * Asks the user to confirm saving a lottery play and records it. The user picks the draw days
 * (Wednesday and Saturday, Wednesday only, or Saturday only), a start date and a number of weeks
 * from 1 to 5. The tips are listed sorted, and the total price is recomputed whenever the radio or
 * spinner selection changes. mChosenDate holds the start date. It is reset to the next matching
 * weekday when the radio selection changes, and DatePickerFragment replaces it through
 * setChosenDate. Saving writes one PlayData per draw to the play repository, dismisses the dialog
 * and asks the hosting MultiPanelActivity to refresh its panels.
 */
package telvinix.de.lotto.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import telvinix.de.lotto.LottoApplication;
import telvinix.de.lotto.R;
import telvinix.de.lotto.db.PlayData;
import telvinix.de.lotto.model.Play;
import telvinix.de.lotto.ui.MultiPanelActivity;
import telvinix.de.lotto.util.SystemUtils;

public class ConfirmPlayDialog extends DialogFragment {

	public static final String TAG = ConfirmPlayDialog.class.getSimpleName();

	private Play mPlay;

	private Context mContext;

	private Button mCancelButton;
	private Button mSaveButton;

	private RadioGroup weekDayRadioGroup;
	private TextView mTextViewDate;
	private Spinner mTurnusSpinner;

	private TextView mTextViewTipp;
	private TextView mPriceTextView;

	/**
	 * First draw date, with its time fields zeroed. The save loop copies it and adds whole weeks,
	 * and in the two-day mode it adds 3 or 4 more days only when it falls on a Wednesday or a
	 * Saturday.
	 */
	private Calendar mChosenDate;

	/**
	 * The play is also kept in the arguments, so a fragment recreated by the system reads it from
	 * there and takes its context from the new activity.
	 */
	public static ConfirmPlayDialog newInstance(Context context, Play play) {
		ConfirmPlayDialog confirmPlayDialog = new ConfirmPlayDialog();
		confirmPlayDialog.mContext = context;
		confirmPlayDialog.mPlay = play;
		Bundle args = new Bundle();
		args.putString("play", play.toString());
		confirmPlayDialog.setArguments(args);
		return confirmPlayDialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A null play means the system recreated the fragment without going through newInstance.
		// The Play is then rebuilt from the string stored in the arguments, so the Play(String)
		// constructor must accept what toString produced.
		if (mPlay == null) {
			mPlay = new Play(getArguments().getString("play"));
			mContext = getActivity();
		}
		View view = inflater.inflate(R.layout.dialog_confirm_scheineingabe_top,
				null);

		weekDayRadioGroup = (RadioGroup) view
				.findViewById(R.id.radiogroup_weekday);
		// The default is checked before the listener is attached, so the listener does not run for
		// it. The initial date is computed further down with the same Wednesday-or-Saturday rule.
		weekDayRadioGroup.check(R.id.rdiobutton_wedsat);
		weekDayRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each change of option discards any date picked earlier and starts again
						// from today at midnight. It then steps forward a day at a time to the
						// first matching weekday, and today counts if it matches. Example on a
						// Thursday: Wednesday gives +6 days, Saturday +2, both gives +2.
						mChosenDate = Calendar.getInstance();
						mChosenDate.set(Calendar.HOUR_OF_DAY, 0);
						mChosenDate.set(Calendar.MINUTE, 0);
						mChosenDate.set(Calendar.SECOND, 0);
						mChosenDate.set(Calendar.MILLISECOND, 0);
						switch (checkedId) {
						case R.id.rdiobutton_wedsat:
							while (mChosenDate.get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY
									&& mChosenDate.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY)
								mChosenDate.add(Calendar.DAY_OF_MONTH, 1);
							break;
						case R.id.rdiobutton_wed:
							while (mChosenDate.get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY)
								mChosenDate.add(Calendar.DAY_OF_MONTH, 1);
							break;
						case R.id.rdiobutton_sat:
							while (mChosenDate.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY)
								mChosenDate.add(Calendar.DAY_OF_MONTH, 1);
							break;
						default:
							break;
						}

						// The view is fetched through getView() because this listener only runs
						// after onCreateView has returned the inflated layout.
						mTextViewDate = (TextView) getView().findViewById(
								R.id.textview_date);
						SimpleDateFormat sdf = new SimpleDateFormat(
								"dd.MM.yy", Locale.GERMANY);
						mTextViewDate.setText(sdf.format(mChosenDate.getTime()));
						showCurrentPrice();
					}
				});

		mTurnusSpinner = (Spinner) view.findViewById(R.id.spinner_turnus);
		// Spinner Drop down elements
		String[] spinnerArray = { "1", "2", "3", "4", "5" };

		// Creating adapter for spinner
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_dropdown_item,
				spinnerArray);
		// attach adapter to spinner
		mTurnusSpinner.setAdapter(spinnerArrayAdapter);
		AdapterView.OnItemSelectedListener turnusSelectedListener = new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				showCurrentPrice();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		};

		mTurnusSpinner.setOnItemSelectedListener(turnusSelectedListener);

		// Initial start date: today at midnight, moved to the next Wednesday or Saturday to match
		// the pre-checked option. For example, a Monday becomes the Wednesday two days later.
		mChosenDate = Calendar.getInstance();
		mChosenDate.set(Calendar.HOUR_OF_DAY, 0);
		mChosenDate.set(Calendar.MINUTE, 0);
		mChosenDate.set(Calendar.SECOND, 0);
		mChosenDate.set(Calendar.MILLISECOND, 0);
		while (mChosenDate.get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY
				&& mChosenDate.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
			mChosenDate.add(Calendar.DAY_OF_MONTH, 1);
		}
		mTextViewDate = (TextView) view.findViewById(R.id.textview_date);
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yy", Locale.GERMANY);
		mTextViewDate.setText(sdf.format(mChosenDate.getTime()));
		mTextViewDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker receives this dialog as its target and calls setChosenDate after
				// forcing the picked date onto a weekday that matches the current option.
				DialogFragment newFragment = DatePickerFragment.newInstance(
						ConfirmPlayDialog.this, mChosenDate);
				newFragment.show(getActivity().getSupportFragmentManager(),
						DatePickerFragment.TAG);
			}
		});

		mTextViewTipp = (TextView) view.findViewById(R.id.textview_tipp);
		// getCompleteFields returns indices into getChoice(). Lines are numbered by position in
		// this list, not by field index, so fields 0 and 3 show as Spiel 1 and Spiel 2.
		ArrayList<Integer> tipps = mPlay.getCompleteFields();
		StringBuilder tippBuilder = new StringBuilder();
		if (tipps.size() > 0) {

			for (int i = 0; i < tipps.size(); i++) {
				int[] choice = mPlay.getChoice()[tipps.get(i)];
				// Sorts the numbers in place so each tip is shown in ascending order.
				Arrays.sort(choice);
				tippBuilder.append("Spiel " + (i + 1) + ": ");
				for (int j = 0; j < choice.length; j++) {
					// Single-digit numbers get a leading space so the columns line up. For
					// example, {3, 17, 42} becomes " 3, 17, 42".
					if (choice[j] > 9) {
						tippBuilder.append(choice[j]);
					} else {
						tippBuilder.append(" " + choice[j]);
					}
					if (j < choice.length - 1) {
						tippBuilder.append(", ");
					}
				}
				tippBuilder.append("\n");
			}
		}
		mTextViewTipp.setText(tippBuilder.toString());

		mPriceTextView = (TextView) view.findViewById(R.id.textview_price);
		// mPriceTextView must be assigned before this first price display, because
		// showCurrentPrice writes into it.
		showCurrentPrice();

		mCancelButton = (Button) view.findViewById(R.id.button_cancel);
		mCancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		mSaveButton = (Button) view.findViewById(R.id.button_ok);
		mSaveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				//Date
				SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yy",
						Locale.GERMANY);
				int turnus = mTurnusSpinner.getSelectedItemPosition() + 1;

				// Each week i gets a record dated i*7 days after the chosen date. In the two-day
				// mode it also gets a record for the other weekday. Example: a Wednesday start
				// with 2 weeks gives Wed d, Sat d+3, Wed d+7 and Sat d+10, which is four records.
				for (int i = 0; i < turnus; i++) {
					PlayData playData = new PlayData(mPlay);
					if (isCheckedWednesday()) {
						// getPrice(false) is used for Wednesday draws and getPrice(true) for
						// Saturday draws; the first draw of the Wednesday-and-Saturday option is on
						// the chosen date's weekday.
						playData.mPrice = mPlay.getPrice(false);
					} else if (isCheckedSaturday()) {
						playData.mPrice = mPlay.getPrice(true);
					} else if (isCheckedWednesdayAndSaturday()) {
						playData.mPrice = mPlay.getPrice(mChosenDate.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY);
					}

					Calendar c = (Calendar) mChosenDate.clone();
					c.add(Calendar.DAY_OF_MONTH, i * 7);

					playData.mDate = sdf.format(c.getTime());
					playData.mTime = c.getTimeInMillis();
					playData.mWin6aus49 = -1;
					playData.mWin77 = -1;
					playData.mWin6 = -1;
					playData.mWinSpirale = -1;
					LottoApplication.getPlayRepository().persistData(playData);

					if (isCheckedWednesdayAndSaturday()) {
						PlayData playData2 = new PlayData(mPlay);
						// The condition is the negation of the one used for the first record, so
						// the second record takes the price of the other weekday.
						playData2.mPrice = mPlay.getPrice(mChosenDate.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY);

						Calendar c2 = (Calendar) mChosenDate.clone();

						// From a Wednesday, +3 reaches that week's Saturday. From a Saturday, +4
						// reaches the following Wednesday.
						if (mChosenDate.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) 
							c2.add(Calendar.DAY_OF_MONTH, i*7 + 3);
						else if (mChosenDate.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) 
							c2.add(Calendar.DAY_OF_MONTH, i*7 + 4);
						
						playData2.mDate = sdf.format(c2.getTime());
						playData2.mTime = c2.getTimeInMillis();
						playData2.mWin6aus49 = -1;
						playData2.mWin77 = -1;
						playData2.mWin6 = -1;
						playData2.mWinSpirale = -1;
						LottoApplication.getPlayRepository().persistData(
								playData2);
						// The warning is limited to the first week so it appears once per save,
						// and only when Wednesday draws are among the saved records.
						if (mPlay.playSpirale && i == 0)
							Toast.makeText(
									mContext,
									"Achtung: Die Gl\u00fcckspirale wird nur an Samstagen gezogen.",
									Toast.LENGTH_LONG).show();
					}else if(isCheckedWednesday()) {
						if (mPlay.playSpirale && i == 0)
							Toast.makeText(
									mContext,
									"Achtung: Die Gl\u00fcckspirale wird nur an Samstagen gezogen.",
									Toast.LENGTH_LONG).show();
					}
				}

				// The cast assumes mContext is a MultiPanelActivity. A recreated dialog takes it
				// from getActivity(). Any other host makes the cast throw ClassCastException.
				dismiss();
				
				((MultiPanelActivity) mContext).refreshPanels();
			}
		});

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		getDialog().setTitle("Schein speichern?");
	}

	/**
	 * Returns weeks times the price per week. The two-day option adds the Wednesday and Saturday
	 * prices. The final branch covers Saturday and also any state where none of the radio buttons
	 * is checked. Example: 3 weeks at 2.00 plus 2.50 gives 3 × 4.50 = 13.50.
	 */
	private float getCurrentPrice() {
		if (isCheckedWednesdayAndSaturday()) {
			return (mTurnusSpinner.getSelectedItemPosition() + 1)
					* (mPlay.getPrice(false) + mPlay.getPrice(true));
		} else if (isCheckedWednesday()) {
			return (mTurnusSpinner.getSelectedItemPosition() + 1)
					* mPlay.getPrice(false);
		} else {
			return (mTurnusSpinner.getSelectedItemPosition() + 1)
					* mPlay.getPrice(true);
		}
	}

	private void showCurrentPrice() {
		mPriceTextView.setText(SystemUtils.formatMoney(getCurrentPrice()));
	}

	public Calendar getChosenDate() {
		return mChosenDate;
	}

	/**
	 * Called by DatePickerFragment with a fresh Calendar. Only the label is refreshed, since
	 * getCurrentPrice does not depend on the date.
	 */
	public void setChosenDate(Calendar mChosenDate) {
		this.mChosenDate = mChosenDate;
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yy", Locale.GERMANY);
		mTextViewDate.setText(sdf.format(mChosenDate.getTime()));
	}

	/**
	 * These checks read weekDayRadioGroup directly, so they only work after onCreateView has
	 * assigned it.
	 */
	public boolean isCheckedWednesdayAndSaturday() {
		return weekDayRadioGroup.getCheckedRadioButtonId() == R.id.rdiobutton_wedsat;
	}

	public boolean isCheckedWednesday() {
		return weekDayRadioGroup.getCheckedRadioButtonId() == R.id.rdiobutton_wed;
	}

	public boolean isCheckedSaturday() {
		return weekDayRadioGroup.getCheckedRadioButtonId() == R.id.rdiobutton_sat;
	}

}
