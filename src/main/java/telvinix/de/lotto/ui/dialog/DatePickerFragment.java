/*
 * Date picker opened from the date label of ConfirmPlayDialog. It starts at the dialog's current
 * start date, or today if none was given, and blocks past dates where the platform supports it.
 * When the user confirms, it builds a midnight Calendar and moves it forward to the nearest day
 * matching the dialog's weekday option. If it had to move the date, it shows an alert. The result
 * always goes back through setChosenDate. The dialog is held both as a field and as the target
 * fragment, and the field is refilled from the target after recreation.
 */
package telvinix.de.lotto.ui.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

import telvinix.de.lotto.util.SystemUtils;

@SuppressLint("NewApi")
public class DatePickerFragment extends DialogFragment implements
		DatePickerDialog.OnDateSetListener {

	public static final String TAG = DatePickerFragment.class.getSimpleName();

	/**
	 * Holds a direct reference to the opening dialog, which is also the target fragment, so a
	 * recreated fragment finds it again.
	 */
	private ConfirmPlayDialog mConfirmPlayDialog;
	/**
	 * Holds the same Calendar object the dialog passed in. onDateSet builds a new Calendar instead
	 * of changing this one.
	 */
	private Calendar mInitialDate;

	public static DatePickerFragment newInstance(
			ConfirmPlayDialog confirmPlayDialog, Calendar initialDate) {

		DatePickerFragment datePickerFragment = new DatePickerFragment();
		datePickerFragment.setConfirmPlayDialog(confirmPlayDialog);
		datePickerFragment.setInitialDate(initialDate);
		return datePickerFragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The month is zero-based, as Calendar returns it and as DatePickerDialog expects it.
		int year, month, day;
		// Use the initial date, or the current date if none is set
		if (mInitialDate != null) {
			year = mInitialDate.get(Calendar.YEAR);
			month = mInitialDate.get(Calendar.MONTH);
			day = mInitialDate.get(Calendar.DAY_OF_MONTH);
		} else {
			final Calendar c = Calendar.getInstance();
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH);
			day = c.get(Calendar.DAY_OF_MONTH);
		}

		// Create a new instance of DatePickerDialog and return it
		DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
				this, year, month, day);
		// setMinDate needs API level 11, so it is only called behind the SystemUtils.isHoneycomb()
		// check. The class-level NewApi suppression covers this call.
		if (SystemUtils.isHoneycomb()) {
			datePickerDialog.getDatePicker().setMinDate(
					System.currentTimeMillis());
		}
		return datePickerDialog;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// The time fields are zeroed so the date handed back, and the times later saved from it,
		// fall at midnight like the dialog's own dates.
		final Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);

		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, month);
		c.set(Calendar.DAY_OF_MONTH, day);

		// After recreation the field is null, and the dialog is found again through the target
		// fragment set in setConfirmPlayDialog.
		if (mConfirmPlayDialog == null) {
			mConfirmPlayDialog = (ConfirmPlayDialog) getTargetFragment();
		}
		// The adjustment only moves forward, by at most 6 days. Example: a Thursday becomes the
		// Saturday two days later in the two-day mode, or the next Wednesday six days later in
		// Wednesday-only mode.
		if(mConfirmPlayDialog.isCheckedWednesdayAndSaturday()) {
			if (c.get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY
					&& c.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
				while (c.get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY
						&& c.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY)
					c.add(Calendar.DAY_OF_MONTH, 1);

				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

				builder.setMessage("Das gew\u00e4hlte Datum liegt nicht an einem Mittwoch oder Samstag, wie in der Auswahl angegeben. Das Datum wurde automatisch angepasst. Bitte \u00fcberpr\u00fcfe nochmal den Spieltag.")
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// User clicked OK button
						}
					});
				// The alert cannot be cancelled, so the user has to tap OK and so acknowledges the
				// change. The OK handler does nothing beyond closing the alert.
				builder.setCancelable(false);
				builder.show();
			}
		} else if (mConfirmPlayDialog.isCheckedWednesday()) {
			if (c.get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY) {
				while (c.get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY)
					c.add(Calendar.DAY_OF_MONTH, 1);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

				builder.setMessage("Das gew\u00e4hlte Datum liegt nicht an einem Mittwoch, wie in der Auswahl angegeben. Das Datum wurde automatisch angepasst. Bitte \u00fcberpr\u00fcfe nochmal den Spieltag.")
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// User clicked OK button
						}
					});
				builder.setCancelable(false);
				builder.show();
			}
		} else if (mConfirmPlayDialog.isCheckedSaturday()) {
			if (c.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
				while (c.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY)
					c.add(Calendar.DAY_OF_MONTH, 1);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

				builder.setMessage("Das gew\u00e4hlte Datum liegt nicht an einem Samstag, wie in der Auswahl angegeben. Das Datum wurde automatisch angepasst. Bitte \u00fcberpr\u00fcfe nochmal den Spieltag.")
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// User clicked OK button
						}
					});
				builder.setCancelable(false);
				builder.show();
			}
		}
		// The date is returned whether or not it was moved. If none of the three options is
		// checked, the picked date is passed through unchanged.
		mConfirmPlayDialog.setChosenDate(c);
	}

	public ConfirmPlayDialog getConfirmPlayDialog() {
		return mConfirmPlayDialog;
	}

	/**
	 * Besides the field, the dialog is registered as target fragment with request code 0 so
	 * onDateSet can recover it.
	 */
	public void setConfirmPlayDialog(ConfirmPlayDialog mConfirmPlayDialog) {
		this.mConfirmPlayDialog = mConfirmPlayDialog;
		setTargetFragment(mConfirmPlayDialog, 0);
	}

	public Calendar getInitialDate() {
		return mInitialDate;
	}

	public void setInitialDate(Calendar mInitialDate) {
		this.mInitialDate = mInitialDate;
	}

}
