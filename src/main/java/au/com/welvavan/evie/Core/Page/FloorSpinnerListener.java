package au.com.welvavan.evie.Core.Page;

import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.Locale;

/**
 * Listener for selection events on the floor dropdown of the floor plan
 */
class FloorSpinnerListener implements MaterialSpinner.OnItemSelectedListener
{
	/**
	 * The floor plan page that owns this listener
	 */
	private final CorePageFloorplan page;

	FloorSpinnerListener(CorePageFloorplan page) { this.page = page; }

	/**
	 * Spinner positions index page.floors directly, so the dropdown order must match that list;
	 * the selected floor's id becomes the changeFloor argument.
	 */
	@Override
	public void onItemSelected(MaterialSpinner view, int position, long id, Object item)
	{
		// change the active floor when selections are changed
		page.runJavascript(String.format(Locale.ENGLISH, "changeFloor(%s)", page.floors.get(position).getId()));
	}
}
