/*
 * Offers one fling and position interface over either a Scroller or an OverScroller, choosing by
 * useScroller on every call. The constructor creates only the OverScroller and sets useScroller
 * false, so in that state every call goes to the OverScroller.
 */
package au.com.welvavan.evie.Views;

import android.content.Context;
import android.widget.OverScroller;
import android.widget.Scroller;

class ScrollerWrapper {
	Scroller scroller;
	OverScroller overScroller;
	boolean useScroller;
	final TouchImageView touchView;

	public ScrollerWrapper(TouchImageView touchView, Context context) {
		this.touchView = touchView;
		useScroller = false;
		overScroller = new OverScroller(context);
	}

	/**
	 * Returns whether the animation is still running, after bringing the current position up to
	 * the present time.
	 */
	public boolean computeScrollOffset() {
		if(useScroller) {
			return scroller.computeScrollOffset();
		} else {
			overScroller.computeScrollOffset();
			return overScroller.computeScrollOffset();
		}
	}

	/**
	 * A min equal to its max keeps that axis fixed at the start value.
	 */
	public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
		if(useScroller) {
			scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
		} else {
			overScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
		}
	}

	public void forceFinished(boolean finished) {
		if(useScroller) {
			scroller.forceFinished(finished);
		} else {
			overScroller.forceFinished(finished);
		}
	}

	public int getCurrX() {
		if(useScroller) {
			return scroller.getCurrX();
		} else {
			return overScroller.getCurrX();
		}
	}

	public int getCurrY() {
		if(useScroller) {
			return scroller.getCurrY();
		} else {
			return overScroller.getCurrY();
		}
	}

	public boolean isFinished() {
		if(useScroller) {
			return scroller.isFinished();
		} else {
			return overScroller.isFinished();
		}
	}
}
