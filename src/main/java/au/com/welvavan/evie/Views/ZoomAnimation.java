/*
 * Animates a TouchImageView's zoom to a target over 500 ms with ease-in-out timing. It posts
 * itself each frame until done, then returns state to NONE. The focus is stored in bitmap
 * coordinates so it stays on the same spot of the image while the matrix changes. On each frame
 * that spot moves in a straight line from its starting screen position toward the view centre.
 */
package au.com.welvavan.evie.Views;

import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;

class ZoomAnimation implements Runnable {
	final TouchImageView view;
	private long startTime;
	private float targetScale;
	private float startScale;
	private boolean stretch;
	private float focusX;
	private float focusY;
	private PointF startFocus;
	private PointF endFocus;
	private AccelerateDecelerateInterpolator interpolator;

	ZoomAnimation(TouchImageView view, float targetZoom, float focusX, float focusY, boolean stretchAllowed) {
		this.view = view;
		interpolator = new AccelerateDecelerateInterpolator();
		view.setState(ZoomState.ANIMATE_ZOOM);
		startTime = System.currentTimeMillis();
		startScale = view.currentZoom;
		targetScale = targetZoom;
		this.stretch = stretchAllowed;
		// The focus is converted to bitmap coordinates once, then back to the screen to get its
		// starting on-screen position.
		PointF bitmapFocus = view.transformTouchToBitmap(focusX, focusY, false);
		this.focusX = bitmapFocus.x;
		this.focusY = bitmapFocus.y;
		startFocus = view.transformBitmapToTouch(this.focusX, this.focusY);
		endFocus = new PointF(view.viewWidth / 2, view.viewHeight / 2);
	}

	@Override
	public void run() {
		float t = getProgress();
		double deltaScale = computeScale(t);
		view.scaleImage(deltaScale, focusX, focusY, stretch);
		translateFocus(t);
		view.fixScaleTrans();
		view.setImageMatrix(view.matrix);
		view.notifyMatrixChanged();
		if (t < 1f) {
			view.postAnimation(this);
		} else {
			view.setState(ZoomState.NONE);
		}
	}

	/**
	 * Finds where the bitmap focus now sits on screen and translates by the gap to its
	 * interpolated target. A start of (100,100), an end of (500,400) and t 0.5 aim at (300,250).
	 */
	private void translateFocus(float t) {
		float currentFocusX = startFocus.x + ((endFocus.x - startFocus.x) * t);
		float currentFocusY = startFocus.y + ((endFocus.y - startFocus.y) * t);
		PointF rotatedFocus = view.transformBitmapToTouch(this.focusX, this.focusY);
		view.matrix.postTranslate(currentFocusX - rotatedFocus.x, currentFocusY - rotatedFocus.y);
	}

	private float getProgress() {
		// Elapsed time divided by 500 ms and capped at 1, so the last frame reaches t of 1 and
		// ends the loop.
		float t = Math.min(1f, (System.currentTimeMillis() - startTime) / 500f);
		return interpolator.getInterpolation(t);
	}

	/**
	 * Returns the interpolated zoom divided by the current zoom. A start of 1, a target of 3 and t
	 * 0.5 give 2, and with currentZoom at 1.5 the result is about 1.33.
	 */
	private double computeScale(float t) {
		float delta = this.targetScale - this.startScale;
		double targetZ = this.startScale + (t * delta);
		return (targetZ / this.view.currentZoom);
	}
}
