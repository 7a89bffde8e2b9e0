/*
 * Pinch-zoom handler for a TouchImageView. It puts the view in ZOOM state while a pinch lasts and
 * scales around the fingers' focus, letting the zoom go past its limits. On release it returns
 * state to NONE and, if the zoom ended out of range, posts a ZoomAnimation back to the nearest
 * limit about the view centre.
 */
package au.com.welvavan.evie.Views;

import android.view.ScaleGestureDetector;

class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	final TouchImageView view;

	ScaleListener(TouchImageView view) {
		this.view = view;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		view.setState(ZoomState.ZOOM);
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		view.scaleImage(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY(), true);
		view.notifyMatrixChanged();
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		super.onScaleEnd(detector);
		view.setState(ZoomState.NONE);
		boolean animateToZoomBoundary = false;
		float targetZoom = view.currentZoom;
		// Overshoot is corrected only here, at the end of the pinch. With maxScale 3, a
		// currentZoom of 3.4 animates to 3, while a zoom of 2 inside the range posts nothing.
		if (view.currentZoom > view.maxScale) {
			targetZoom = view.maxScale;
			animateToZoomBoundary = true;
		} else if (view.currentZoom < view.minScale) {
			targetZoom = view.minScale;
			animateToZoomBoundary = true;
		}

		if (animateToZoomBoundary) {
			ZoomAnimation anim = new ZoomAnimation(view, targetZoom, view.viewWidth / 2, view.viewHeight / 2, true);
			view.postAnimation(anim);
		}
	}
}
