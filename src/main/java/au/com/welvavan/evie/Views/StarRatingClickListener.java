/*
 * Click handler for a StarRatingBar that notifies the rating listener, if set, before marking the
 * clicked view selected, so the listener sees the old rating.
 */
package au.com.welvavan.evie.Views;

import android.view.View;

class StarRatingClickListener implements View.OnClickListener {
	final StarRatingBar bar;

	StarRatingClickListener(StarRatingBar bar) {
		this.bar = bar;
	}

	@Override
	public void onClick(View v) {
		if(bar.ratingListener != null) bar.ratingListener.onRatingSelected();
		bar.setSelectedIndex(v);
	}
}
