/*
 * Lists the view calls that users of a zoomable image rely on: layout params, minimum height and
 * marking a chosen row and column.
 */
package telvinix.de.lotto.ui.views;

import android.view.ViewGroup;

public interface ImageZoomView {
	void setLayoutParams(ViewGroup.LayoutParams layoutParams);

	void setMinimumHeight(int minimumHeight);

	void setChosenDigit(int row, int col);
}
