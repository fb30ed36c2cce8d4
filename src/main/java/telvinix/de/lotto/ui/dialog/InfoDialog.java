/*
 * Shows a plain dialog whose layout is built in code. It stacks up to three centred texts in a
 * font loaded from the assets: a white heading, large red text and a white description. Each text
 * is added only when its argument is not null. An OK button below them closes the dialog. The
 * window blurs what lies behind it and uses a transparent background drawable.
 */
package telvinix.de.lotto.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import telvinix.de.lotto.R;

public class InfoDialog extends Dialog {

	public InfoDialog(Context context, String topicInfo, String fatInfo, String infoDescription) {
		super(context);
		
		// Asks the window manager to blur the content behind the dialog, and the transparent
		// background lets that show around the layout.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		getWindow().setBackgroundDrawableResource(R.drawable.transparent_small);
		getWindow().setGravity(Gravity.CENTER);
		
		LinearLayout popupLayout = new LinearLayout(context);
		popupLayout.setOrientation(LinearLayout.VERTICAL);
		popupLayout.setGravity(Gravity.CENTER);
		popupLayout.setHorizontalGravity(Gravity.CENTER);
		popupLayout.setVerticalGravity(Gravity.CENTER);

		LinearLayout textLinearLayout = new LinearLayout(context);
		textLinearLayout.setGravity(Gravity.CENTER);
		textLinearLayout.setHorizontalGravity(Gravity.CENTER);
		textLinearLayout.setOrientation(LinearLayout.VERTICAL);

		// The typeface is loaded from the app's assets each time a dialog is built, and all three
		// texts share it.
		Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/kabr.ttf");

		// Null arguments are skipped, so callers can show any subset. The order stays heading, red
		// text, description.
		if (topicInfo != null) {
			TextView topicInfoTextView = new TextView(context);
			topicInfoTextView.setTypeface(typeface);
			topicInfoTextView.setTextColor(Color.WHITE);
			topicInfoTextView.setGravity(Gravity.CENTER);
			topicInfoTextView.setText(topicInfo);
			// Padding values are in pixels, while setTextSize(float) takes scaled sp units.
			topicInfoTextView.setPadding(25, 10, 25, 10);
			topicInfoTextView.setTextSize(25);
			textLinearLayout.addView(topicInfoTextView);
		}

		if (fatInfo != null) {
			TextView fatInfoTextView = new TextView(context);
			fatInfoTextView.setTypeface(typeface);
			fatInfoTextView.setTextColor(Color.RED);
			fatInfoTextView.setGravity(Gravity.CENTER);
			fatInfoTextView.setText(fatInfo);
			fatInfoTextView.setPadding(25, 25, 25, 30);
			fatInfoTextView.setTextSize(40);
			textLinearLayout.addView(fatInfoTextView);
		}
		
		if (infoDescription != null) {
			TextView descriptionInfoTextView = new TextView(context);
			descriptionInfoTextView.setTypeface(typeface);
			descriptionInfoTextView.setTextColor(Color.WHITE);
			descriptionInfoTextView.setGravity(Gravity.CENTER);
			descriptionInfoTextView.setText(infoDescription);
			descriptionInfoTextView.setPadding(25, 25, 25, 30);
			descriptionInfoTextView.setTextSize(20);
			textLinearLayout.addView(descriptionInfoTextView);
		}

		LinearLayout buttonLinearLayout = new LinearLayout(context);
		buttonLinearLayout.setHorizontalGravity(Gravity.CENTER);
		
		Button okButton = new Button(context);
		// The button gets no text, so its look comes entirely from the drawable resource.
		okButton.setBackgroundResource(R.drawable.ok);
		okButton.setGravity(Gravity.CENTER);
		okButton.setPadding(50, 0, 50, 0);
		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		buttonLinearLayout.addView(okButton);
		
		// The text block goes above the button row in the vertical outer layout.
		popupLayout.addView(textLinearLayout);
		popupLayout.addView(buttonLinearLayout);
		
		setContentView(popupLayout);
	}

}
