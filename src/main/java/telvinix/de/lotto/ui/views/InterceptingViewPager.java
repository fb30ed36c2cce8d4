/*
 * ViewPager subclass that adds only the XML-inflation constructor and overrides nothing, so it
 * behaves as a plain ViewPager.
 */
package telvinix.de.lotto.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class InterceptingViewPager extends ViewPager {

	public InterceptingViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
