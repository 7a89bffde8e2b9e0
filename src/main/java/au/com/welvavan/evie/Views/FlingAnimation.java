/*
 * Drives a fling of a TouchImageView's image. The constructor sets FLING state and starts a
 * scroller bounded so the image's edges cannot move inside the view. Each run moves the view's
 * matrix by the scroller's change since the last frame, then posts itself again until the scroller
 * stops. cancelFling ends it early by resetting state to NONE and forcing the scroller finished.
 */
package au.com.welvavan.evie.Views;

import android.graphics.Matrix;

class FlingAnimation implements Runnable {
	ScrollerWrapper scroller;
	int currX;
	int currY;
	final TouchImageView view;

	FlingAnimation(TouchImageView view, int velocityX, int velocityY) {
		this.view = view;
		view.setState(ZoomState.FLING);
		scroller = new ScrollerWrapper(view, view.context);
		view.matrix.getValues(view.matrixValues);

		int startX = (int) view.matrixValues[Matrix.MTRANS_X];
		int startY = (int) view.matrixValues[Matrix.MTRANS_Y];

		int minX;
		int maxX;
		int minY;
		int maxY;

		// When the image is wider than the view, X may range from viewWidth - imageWidth up to 0;
		// a 1000 wide view and a 1500 wide image give minX -500 and maxX 0. Otherwise min and max
		// both equal startX, so there is no horizontal fling.
		if (view.getImageWidth() > view.viewWidth) {
			minX = view.viewWidth - (int) view.getImageWidth();
			maxX = 0;
		} else {
			minX = maxX = startX;
		}

		if (view.getImageHeight() > view.viewHeight) {
			minY = view.viewHeight - (int) view.getImageHeight();
			maxY = 0;
		} else {
			minY = maxY = startY;
		}

		scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
		currX = startX;
		currY = startY;
	}

	public void cancelFling() {
		if (scroller != null) {
			view.setState(ZoomState.NONE);
			scroller.forceFinished(true);
		}
	}

	@Override
	public void run() {
		view.notifyMatrixChanged();
		if (scroller.isFinished()) {
			scroller = null;
			return;
		}

		if(scroller.computeScrollOffset()) {
			int newX = scroller.getCurrX();
			int newY = scroller.getCurrY();
			// Scroller positions are absolute while postTranslate is relative, so only the step
			// since the previous frame is applied.
			int transX = newX - currX;
			int transY = newY - currY;
			currX = newX;
			currY = newY;
			view.matrix.postTranslate(transX, transY);
			view.fixTrans();
			view.setImageMatrix(view.matrix);
			view.postAnimation(this);
		}
	}
}
