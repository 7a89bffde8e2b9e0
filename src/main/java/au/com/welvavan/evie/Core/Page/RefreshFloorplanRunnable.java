package au.com.welvavan.evie.Core.Page;

/**
 * Reloads the floor plan page
 */
class RefreshFloorplanRunnable implements Runnable
{
	/**
	 * The floor plan page to refresh
	 */
	private final CorePageFloorplan page;

	RefreshFloorplanRunnable(CorePageFloorplan page) { this.page = page; }

	@Override
	public void run()
	{
		// Delegates entirely to the page's reload.
		page.reload();
	}
}
