/*
 * Click handler for a SegmentedRadioGroup that notifies the group's selection listener, if one is
 * set, and then selects the clicked view.
 */
package au.com.welvavan.evie.Views;

import android.view.View;

class SegmentedRadioClickListener implements View.OnClickListener {
	final SegmentedRadioGroup group;

	SegmentedRadioClickListener(SegmentedRadioGroup group) {
		this.group = group;
	}

	@Override
	public void onClick(View v) {
		// The listener runs before setSelectedIndex, so it sees the old selection.
		if(group.selectionListener != null) group.selectionListener.onSelectionChanged();
		group.setSelectedIndex(v);
	}
}
