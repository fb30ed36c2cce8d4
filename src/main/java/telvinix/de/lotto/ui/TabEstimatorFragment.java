/*
 * Panel that shows six number fields in the aescrawl font above a LuckView. It draws new numbers
 * when TabActivity's refresh action calls generate. Most panel callbacks are empty. Its menu
 * offers only the refresh action, and it rebuilds the activity's options menu on each resume.
 */
package telvinix.de.lotto.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import telvinix.de.lotto.Constants;
import telvinix.de.lotto.R;
import telvinix.de.lotto.ui.views.LuckView;

/**
 * <p>Fragment for a view which is an estimator.</p>
 * 
 */
public class TabEstimatorFragment extends Fragment implements MultiPanelFragment {
	
	public static final String TAG = TabEstimatorFragment.class.getSimpleName();
	
	/**
	 * Static, so it is built once for the whole process and reused by later fragment instances.
	 */
	private static Bitmap cross;
	
	private LuckView mLuckView;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (cross == null) {
	        Bitmap crossBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cross_small);
			Matrix matrix = new Matrix();
			// The source crop is 40 by 56 dp in pixels and is then scaled four times. At density
			// 2.0 that is 80 by 112 source pixels, which becomes a 320 by 448 bitmap. The decoded
			// resource must be at least that large.
			matrix.postScale(4.0f, 4.0f);
			cross = Bitmap.createBitmap(crossBitmap, 0, 0, (int)(40.0f*Constants.density), (int)(56.0f*Constants.density), matrix, true);
		}

		View view = inflater.inflate(R.layout.tab_estimate, null);
		mLuckView = (LuckView) view.findViewById(R.id.imageview_estimate);
		
		TextView number1 = (TextView) view.findViewById(R.id.textview_estimate1);
		TextView number2 = (TextView) view.findViewById(R.id.textview_estimate2);
		TextView number3 = (TextView) view.findViewById(R.id.textview_estimate3);
		TextView number4 = (TextView) view.findViewById(R.id.textview_estimate4);
		TextView number5 = (TextView) view.findViewById(R.id.textview_estimate5);
		TextView number6 = (TextView) view.findViewById(R.id.textview_estimate6);
		
		// Constants.aescrawl is loaded by SplashActivity, so this view depends on the splash
		// having run first.
		number1.setTypeface(Constants.aescrawl);
		number2.setTypeface(Constants.aescrawl);
		number3.setTypeface(Constants.aescrawl);
		number4.setTypeface(Constants.aescrawl);
		number5.setTypeface(Constants.aescrawl);
		number6.setTypeface(Constants.aescrawl);
				
		return view;
    }
	
    @Override
    public void onResume() {
    	// Passing null asks MultiPanelActivity to rebuild the menu for this panel on every resume.
    	super.onResume();
    	((MultiPanelActivity)getActivity()).createOptionsMenu(null);
    }

	@Override
	public void doSearch(String filter) {}
	
	@Override
	public void refreshPanel() {}

	@Override
	public String getTitle(Context context) {
		return "Rechner";
	}

	@Override
	public void onHide() {}
	
	@Override
	public int getIcon() {
		return R.drawable.icon_actionbar_estimate;
	}

	@Override
	public boolean hasSearch() {
		return false;
	}	
	
	/**
	 * Returns smartphone menu.
	 */
	@Override
	public int[] getSmartphoneMenu() {
		// Only refresh is offered; TabActivity maps refresh on this panel to generate().
		return new int[] { R.id.action_refresh };
	}

	@Override
	public int getTabletMenuHoneycomb() {
		return R.menu.estimator;
	}
	
	@Override
	public int getSmartphoneMenuHoneycomb() {
		return (R.menu.estimator);
	}
	
	@Override
	public void setEditMode(boolean isEditMode) {}
	
	/**
	 * Works only after onCreateView has set mLuckView.
	 */
	public void generate() {
		mLuckView.generate();
	}
}
