/*
 * Builds the zoomable image view for a resource, always as an ImageZoomViewSDK6 with no attribute
 * set.
 */
package telvinix.de.lotto.ui.views;

import android.content.Context;

public class ImageZoomFactory {

	public static ImageZoomView createImageZoomView(Context ctx, int imgResID) {
		return new ImageZoomViewSDK6(ctx, null, imgResID);
	}

}
