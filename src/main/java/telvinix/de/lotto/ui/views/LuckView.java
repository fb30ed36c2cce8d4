/*
 * Shows an image with a small cross drawn over each number of a generated drawing. generate()
 * creates a drawing with Ziehung.makeOptimized and invalidates the view, and onDraw then maps each
 * drawn number to a grid cell through drawNumber. The cross bitmap is built at construction from
 * sizes scaled by Constants.density, so that value must be set before the view is created.
 */
package telvinix.de.lotto.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;

import telvinix.de.lotto.Constants;
import telvinix.de.lotto.R;
import telvinix.de.lotto.model.Ziehung;

public class LuckView extends ImageView {
	private Bitmap cross;
	private Ziehung mZiehung;

	public LuckView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	public LuckView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public LuckView(Context context) {
		super(context);
		initialize();
	}

	private void initialize() {
		if (cross == null) {
			Bitmap bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.cross_small);
			Matrix matrix = new Matrix();
			// Cuts a 40x56 dp region from the decoded image and scales it to 45%; at density 2 the
			// region is 80x112 px and the result about 36x50 px.
			matrix.postScale(0.45f, 0.45f);
			cross = Bitmap.createBitmap(bmp, 0, 0,
					(int) (40 * Constants.density),
					(int) (56 * Constants.density), matrix, true);
		}
	}

	public void drawNumber(int number, Canvas canvas) {

		int xBase = (int) (40 * Constants.density);
		int yBase = (int) (50 * Constants.density);
		int xDelta = (int) (24 * Constants.density);
		int yDelta = (int) (29 * Constants.density);

		// Numbers are laid out in rows of seven, 1..7 in the first row
		int x = (number % 7) - 1;
		// Multiples of seven yield -1 and go in the last column; e.g. 14 gives column 6, row
		// (14-1)/7=1, and 8 gives column 0, row 1.
		if (x == -1)
			x = 6;
		int y = (number - 1) / 7;

		canvas.drawBitmap(cross, xBase + xDelta * x, yBase + yDelta * y,
				new Paint());
	};

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Until generate() runs there is no drawing, so only the image itself is drawn.
		if (mZiehung != null) {
			ArrayList<Integer> intList = mZiehung.getNumberList();
			for (int i = 0; i < intList.size(); i++) {
				drawNumber(intList.get(i), canvas);
			}
		}
	}

	public void generate() {
		mZiehung = Ziehung.makeOptimized();
		invalidate();
	}
}
