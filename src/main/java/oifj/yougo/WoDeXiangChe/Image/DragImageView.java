/*
 * Moves the picture by the finger's travel. A down event records the touch point. Each move adds
 * the distance since the last event to one matrix and applies it, so the picture keeps its offset
 * from one drag to the next.
 */
package oifj.yougo.WoDeXiangChe.Image;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/** A photo view whose picture follows the finger when it is dragged. */
public class DragImageView extends ImageView {

	private Matrix matrix = new Matrix();
	private float lastX;
	private float lastY;

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The image matrix is only used in MATRIX scale mode.
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
			setImageMatrix(matrix);
			lastX = event.getX();
			lastY = event.getY();
			break;
		}
		// Returning true claims the gesture, so the move events keep coming after the down.
		return true;
	}
}
