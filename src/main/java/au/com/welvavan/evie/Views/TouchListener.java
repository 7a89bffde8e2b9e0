/*
 * Touch handler for a TouchImageView that first feeds every event to the scale and gesture
 * detectors, then pans the image itself when no zoom is in progress. A down stops any fling and
 * enters DRAG, a move translates the matrix by the finger's step through getFixDragTrans and
 * fixTrans, and an up returns to NONE. It then applies the matrix, passes the event to
 * userTouchListener and reports the matrix change, always consuming the event.
 */
package au.com.welvavan.evie.Views;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {
	final TouchImageView view;
	private PointF lastTouch;

	TouchListener(TouchImageView view) {
		this.view = view;
		lastTouch = new PointF();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		view.scaleDetector.onTouchEvent(event);
		view.gestureDetector.onTouchEvent(event);

		PointF curr = new PointF(event.getX(), event.getY());

		// Skipped in other states such as ZOOM and ANIMATE_ZOOM, so panning does not fight a pinch
		// or a zoom animation.
		if (view.state == ZoomState.NONE || view.state == ZoomState.DRAG || view.state == ZoomState.FLING) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastTouch.set(curr);
				if (view.fling != null) {
					view.fling.cancelFling();
				}
				view.setState(ZoomState.DRAG);
				break;
			case MotionEvent.ACTION_MOVE:
				if (view.state == ZoomState.DRAG) {
					float deltaX = curr.x - lastTouch.x;
					float deltaY = curr.y - lastTouch.y;
					float fixTransX = view.getFixDragTrans(deltaX, view.viewWidth, view.getImageWidth());
					float fixTransY = view.getFixDragTrans(deltaY, view.viewHeight, view.getImageHeight());
					view.matrix.postTranslate(fixTransX, fixTransY);
					view.fixTrans();
					// lastTouch moves with every step, so each move uses only the distance since
					// the previous event.
					lastTouch.set(curr.x, curr.y);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				view.setState(ZoomState.NONE);
				break;
			}
		}

		view.setImageMatrix(view.matrix);
		if(view.userTouchListener != null) {
			view.userTouchListener.onTouch(v, event);	
		}

		view.notifyMatrixChanged();
		return true;
	}
}
