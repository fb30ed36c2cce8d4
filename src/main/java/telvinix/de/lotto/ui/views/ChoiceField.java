/*
 * Renders lottery tips as a vertical list of rows inflated from choice_row, with a label view
 * followed by six number views per tip. Each setChoice overload clears all child views and
 * rebuilds them from the given array. The overload taking PlayData also skips incomplete tips,
 * colors winning numbers green and bold when a drawing is attached, and appends a row with the
 * last character of the Spiel 77 string.
 */
package telvinix.de.lotto.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import telvinix.de.lotto.R;
import telvinix.de.lotto.db.PlayData;

public class ChoiceField extends LinearLayout {
	private int[][] mChoice;
	private PlayData mPlay;
	private Context mContext;
	
	public ChoiceField(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		initialize();
	}

	public ChoiceField(Context context) {
		super(context);
		mContext=context;
		initialize();
	}
	
	private void initialize(){
		this.setOrientation(LinearLayout.VERTICAL);
	}

	public int[][] getmChoice() {
		return mChoice;
	}

	public void setChoice(int[][] mChoice) {
		this.mChoice = mChoice;
		this.removeAllViews();
		for(int i=0;i<mChoice.length;i++){
			LinearLayout row=(LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.choice_row,null);
			// Games 1 to 9 get more padding spaces than games 10 and up; e.g. i=2 gives "Spiel
			// 3:".
			if(i+1<10)((TextView)row.getChildAt(0)).setText("Spiel    "+(i+1)+":");
			else((TextView)row.getChildAt(0)).setText("Spiel "+(i+1)+":");
			// Each inner array needs at least six entries, and the row at least seven children,
			// since child 0 is the label.
			for(int j=0;j<6;j++){
				TextView t=(TextView)row.getChildAt(j+1);
				t.setText(""+mChoice[i][j]);
			}
			addView(row);
		}
		
	}
	
	public void setChoice(int[][] mChoice,PlayData play) {
		this.mChoice = mChoice;
		this.mPlay=play;
		ArrayList<Integer> winFields=null;
		// Without a drawing, winFields stays null, which turns off highlighting below.
		if(play.mZiehung!=null)winFields=play.mZiehung.get6aus49WinFields(mPlay.mPlay);
		this.removeAllViews();
		for(int i=0;i<mChoice.length;i++){
			// A tip with -1 in any of its six slots gets no row, but its index still counts, so
			// later labels keep their game numbers.
			if(mChoice[i][0]!=-1&&mChoice[i][1]!=-1&&mChoice[i][2]!=-1&&mChoice[i][3]!=-1&&mChoice[i][4]!=-1&&mChoice[i][5]!=-1){
				LinearLayout row=(LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.choice_row,null);
				if(i+1<10)((TextView)row.getChildAt(0)).setText("Spiel   "+(i+1)+":");
				else((TextView)row.getChildAt(0)).setText("Spiel "+(i+1)+":");
				for(int j=0;j<6;j++){
					TextView t=(TextView)row.getChildAt(j+1);
					t.setText(""+mChoice[i][j]);
					// A number is highlighted only when its tip index is in winFields and the
					// number is among the drawn numbers.
					if(winFields!=null&&winFields.contains(i)&&mPlay.mZiehung.getNumberList().contains(mChoice[i][j])){
						t.setTextColor(mContext.getResources().getColor(R.color.green));
						t.setTypeface(null, Typeface.BOLD);
					}
				}
				addView(row);
			}
		}
		// Only the final character of the Spiel 77 string is shown, in the first number view.
		if(mPlay.mPlay.getSpiel77String()!=null&&mPlay.mPlay.getSpiel77String().length()>0){
			LinearLayout row=(LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.choice_row,null);
			((TextView)row.getChildAt(0)).setText("Meine SZ:");
			((TextView)row.getChildAt(1)).setText(""+mPlay.mPlay.getSpiel77String().charAt(mPlay.mPlay.getSpiel77String().length()-1));
			addView(row);
			
		}
		
	}
}
