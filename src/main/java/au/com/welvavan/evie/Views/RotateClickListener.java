/*
 * Click listener that turns a FullImageView's image by a further quarter turn and reloads it
 * through Picasso, resized to 800 by 800, with a blank thumbnail shown until it loads.
 */
package au.com.welvavan.evie.Views;

import android.view.View;

import au.com.welvavan.Ridge.R;

import com.squareup.picasso.Picasso;

class RotateClickListener implements View.OnClickListener {
	final FullImageView view;

	RotateClickListener(FullImageView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// Steps through 90, 180, 270 and 360, then back to 90; a starting value of 0 gives 90.
		view.rotation = view.rotation < 360 ? 90 + view.rotation : 90;
		Picasso.get().load(view.imageUri).resize(IMAGE_TARGET_SIZE, IMAGE_TARGET_SIZE).rotate(view.rotation).placeholder(R.drawable.blank_thumbnail).into(view.fullImage);
	}

	static final int IMAGE_TARGET_SIZE = 800;
}
