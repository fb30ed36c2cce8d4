/*
 * Draws a ticket bitmap scaled by a pinch-controlled zoom. Over it, a cross bitmap marks each
 * chosen number, each Losnummer digit and each extra game that is switched on. Single-finger taps
 * change the Play held by TabScheineingabeFragment. onTouchEvent passes every event to a
 * ScaleGestureDetector, which updates mZoom, and only a gesture that never had a second finger
 * ends in tap(). Tap coordinates are divided by mZoom, and onDraw scales the canvas by the same
 * factor, so hit testing and drawing both work in unzoomed ticket pixels. The fragment must be set
 * before the first touch or draw, since both read its Play.
 */
package telvinix.de.lotto.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import telvinix.de.lotto.Constants;
import telvinix.de.lotto.R;
import telvinix.de.lotto.model.Play;
import telvinix.de.lotto.ui.TabScheineingabeFragment;

/**
 * The ticket the user fills in: the 6 aus 49 grid of Play (12 boxes of 7 x 7 numbers), below it
 * the Losnummer as 10 rows (digit 0-9) by 7 columns (position) and, beside it, the switches for
 * Spiel 77, Super 6 and Glücksspirale in one column. A pinch zooms; taps are divided by the zoom.
 */
public class ImageZoomViewSDK6 extends View implements ImageZoomView {

	/**
	 * The number grid spans this many cell heights. The digit rows and switches start below it, at
	 * 14 * 18 = 252 times density pixels from the top.
	 */
	private static final int GRID_ROWS = 14;
	/**
	 * Column of the switches in cellWidth units, so their left edge sits at 8 * 14 = 112 times
	 * density. Column 7, between the Losnummer and the switches, reacts to no tap.
	 */
	private static final int SWITCH_COLUMN = 8;

	private final Bitmap mTicket;
	private final Bitmap mCross;
	private final ScaleGestureDetector mScaleDetector;
	private float mZoom = 1f;
	private boolean mScaling;
	private TabScheineingabeFragment mTabScheineingabeFragment;

	public ImageZoomViewSDK6(Context context, AttributeSet attrs, int imgResID) {
		super(context, attrs);
		mTicket = BitmapFactory.decodeResource(getResources(), imgResID);
		mCross = BitmapFactory.decodeResource(getResources(), R.drawable.cross_small);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The zoom is the product of all scale factors so far, clamped to 0.5 to 3. For
				// example, 2.5 times a factor of 1.5 gives 3.75, which is held at 3. requestLayout
				// is needed because onMeasure sizes the view from mZoom.
				mZoom = Math.max(0.5f, Math.min(3f, mZoom * detector.getScaleFactor()));
				requestLayout();
				invalidate();
				return true;
			}
		});
	}

	public void setmTabScheineingabeFragment(TabScheineingabeFragment tabScheineingabeFragment) {
		mTabScheineingabeFragment = tabScheineingabeFragment;
	}

	private float cellWidth() {
		return 14 * Constants.density;
	}

	private float cellHeight() {
		return 18 * Constants.density;
	}

	/**
	 * Sets position col of the Losnummer to the digit row.
	 */
	@Override
	public void setChosenDigit(int row, int col) {
		// The row index is used as the digit, 0 to 9 when called from tap().
		mTabScheineingabeFragment.getPlay().spiel77[col] = row;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The view is exactly as large as the zoomed bitmap, ignoring the specs the parent passes
		// in.
		setMeasuredDimension((int) (mTicket.getWidth() * mZoom), (int) (mTicket.getHeight() * mZoom));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Each new gesture starts as a possible tap. A second finger at any point turns it
			// into a pinch, and no tap follows on release.
			mScaling = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// a pinch belongs to this view, not to the scroll views around it
			mScaling = true;
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
			if (!mScaling) {
				// For example, x = 84 at zoom 2 becomes 42, the space onDraw uses after
				// canvas.scale.
				tap(event.getX() / mZoom, event.getY() / mZoom);
			}
			break;
		}
		// Consuming every event, including ACTION_DOWN, keeps the rest of the gesture coming to
		// this view.
		return true;
	}

	private void tap(float x, float y) {
		Play play = mTabScheineingabeFragment.getPlay();
		int col = (int) (x / cellWidth());
		// A tap within 3 density pixels above the grid's lower edge already counts as below it.
		if (y + 3 * Constants.density < GRID_ROWS * cellHeight()) {
			Point pixel = new Point((int) x, (int) y);
			int box = Play.getBox(pixel);
			int number = Play.getNumber(pixel);
			// Taps from column 42 on, or where Play.getBox returns a negative box, change nothing
			// and cause no redraw.
			if (col >= 42 || box < 0) {
				return;
			}
			// A second tap on the same number removes it again, so taps toggle.
			if (play.has(box, number)) {
				play.remove(box, number);
			} else {
				play.add(box, number);
			}
		} else {
			// Rows are counted in cell heights from the grid's lower edge: at density 1, y = 252 +
			// 40 gives row 2. In the 3-pixel margin above that edge the quotient is slightly
			// negative, and the int cast truncates it to row 0.
			int row = (int) ((y - GRID_ROWS * cellHeight()) / cellHeight());
			if (row > 9) {
				return;
			}
			if (col < 7) {
				setChosenDigit(row, col);
			} else if (col == SWITCH_COLUMN && row == 0) {
				play.playSpiel77 = !play.playSpiel77;
			} else if (col == SWITCH_COLUMN && row == 1) {
				play.playSuper6 = !play.playSuper6;
			} else if (col == SWITCH_COLUMN && row == 2) {
				play.playSpirale = !play.playSpirale;
			}
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// After this scale, every coordinate below is given in unzoomed ticket pixels.
		canvas.scale(mZoom, mZoom);
		canvas.drawBitmap(mTicket, 0, 0, null);
		Play play = mTabScheineingabeFragment.getPlay();
		for (int box = 0; box < 12; box++) {
			for (int number = 1; number <= 49; number++) {
				if (play.has(box, number)) {
					Point corner = Play.getPixelCorner(box, number, this);
					drawCross(canvas, corner.x, corner.y);
				}
			}
		}
		float top = GRID_ROWS * cellHeight();
		for (int col = 0; col < 7; col++) {
			// Only digits 0 to 9 are drawn, so a position with no digit chosen, such as -1, gets
			// no cross.
			if (play.spiel77[col] >= 0 && play.spiel77[col] <= 9) {
				drawCross(canvas, col * cellWidth(), top + play.spiel77[col] * cellHeight());
			}
		}
		boolean[] switches = { play.playSpiel77, play.playSuper6, play.playSpirale };
		for (int row = 0; row < switches.length; row++) {
			if (switches[row]) {
				drawCross(canvas, SWITCH_COLUMN * cellWidth(), top + row * cellHeight());
			}
		}
	}

	private void drawCross(Canvas canvas, float x, float y) {
		// The cross fills a cell minus 3 density pixels in width and height, for example 11 by 15
		// at density 1.
		canvas.drawBitmap(mCross, null, new Rect((int) x, (int) y, (int) (x + cellWidth() - 3 * Constants.density),
				(int) (y + cellHeight() - 3 * Constants.density)), null);
	}
}
