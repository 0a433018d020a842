/*
 * Vertical index bar that draws "#" and A–Z in equal slices of its height and maps touch positions
 * to slices. It reports a letter to the listener each time the finger enters a new slice. Lifting
 * the finger resets the choice, so the same letter fires again on the next touch.
 */
package cn.dorteza.tour.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的A-Z索引条，触摸到的字母交给监听器。
 */
public class LetterView extends View {

	static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private OnLetterChangedListener listener;

	/**
	 * Index of the last reported letter; -1 when no touch is active.
	 */
	private int chosen = -1;

	public LetterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(24);
	}

	public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cell = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			// The baseline sits a quarter cell above each slice's bottom; with a 270 px height
			// each cell is 10 px and "A" is drawn at y = 17.5.
			canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - cell / 4, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// For example, y = 135 on a 270 px view gives index 13, "M". Touches above or below the
		// view give out-of-range indices, which are ignored.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (event.getAction() == MotionEvent.ACTION_UP) {
			chosen = -1;
		} else if (index != chosen && index >= 0 && index < LETTERS.length) {
			chosen = index;
			if (listener != null) {
				listener.onLetterChanged(LETTERS[index]);
			}
		}
		// Consuming every touch keeps the move and up events arriving here.
		return true;
	}
}
