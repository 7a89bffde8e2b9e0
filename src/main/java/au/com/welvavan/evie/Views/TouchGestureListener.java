/*
 * Gesture callbacks for a TouchImageView. Taps and double-tap events go first to the view's
 * doubleTapListener when one is set, and a single tap otherwise falls back to performClick. A
 * fling starts a FlingAnimation, and a double tap toggles the zoom between minScale and maxScale
 * with a ZoomAnimation.
 */
package au.com.welvavan.evie.Views;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
	final TouchImageView view;

	TouchGestureListener(TouchImageView view) {
		this.view = view;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if(view.doubleTapListener != null) {
			return view.doubleTapListener.onSingleTapConfirmed(e);
		}
		return view.performClick();
	}

	@Override
	public void onLongPress(MotionEvent e) {
		view.performLongClick();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Any running fling is stopped first, so only one fling moves the matrix at a time.
		if (view.fling != null) {
			view.fling.cancelFling();
		}
		view.fling = new FlingAnimation(view, (int) velocityX, (int) velocityY);
		view.postAnimation(view.fling);
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		boolean wasHandled = false;
		if (view.doubleTapListener != null) {
			wasHandled = view.doubleTapListener.onDoubleTap(e);
		}
		// The zoom toggles only while the view is idle, not during a drag, pinch or running
		// animation. The exact match on minScale means any other zoom, such as 1.5 with limits 1
		// and 3, goes back to minScale.
		if (view.state == ZoomState.NONE) {
			float targetZoom = (view.currentZoom == view.minScale) ? view.maxScale : view.minScale;
			ZoomAnimation anim = new ZoomAnimation(view, targetZoom, e.getX(), e.getY(), false);
			view.postAnimation(anim);
			wasHandled = true;
		}
		// Reports true whenever the zoom toggled, even if the user's listener declined the event.
		return wasHandled;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		if (view.doubleTapListener != null) {
			return view.doubleTapListener.onDoubleTapEvent(e);
		}
		return false;
	}
}
