/*
 * Relays multi-select callbacks to a FeedbackMultiSelect. The chosen module list and any typed
 * free text are each passed straight to the matching setter, with no filtering here.
 */
package au.com.welvavan.evie.Views;

import java.util.List;

import listeners.MultiSelectListener;

class FeedbackSelectionListener implements MultiSelectListener {
	final FeedbackMultiSelect multiSelect;

	FeedbackSelectionListener(FeedbackMultiSelect multiSelect) {
		this.multiSelect = multiSelect;
	}

	@Override
	public void onModulesSelected(List selected) {
		multiSelect.setSelectedModules(selected);
	}

	@Override
	public void onOtherTextChanged(String other) {
		multiSelect.setOtherText(other);
	}
}
