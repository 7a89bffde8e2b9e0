/*
 * Runnable that, when run, asks the held FancyImageView to clamp itself back within its bounds.
 */
package au.com.welvavan.evie.Views;

class FancyImageRedrawTask implements Runnable {
	final FancyImageView image;

	FancyImageRedrawTask(FancyImageView view) {
		image = view;
	}

	@Override
	public void run() {
		image.clampToBounds();
	}
}
