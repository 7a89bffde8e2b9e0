package au.com.welvavan.evie.Core.Page;

/**
 * Schedules the load of the page url on the ui thread
 */
class LoadUrlScheduler implements Runnable
{
	/**
	 * The floor plan page that owns this callback
	 */
	final CorePageFloorplan page;

	LoadUrlScheduler(CorePageFloorplan page) { this.page = page; }

	/**
	 * May run on any thread; the WebView load itself is posted to the UI thread.
	 */
	@Override
	public void run()
	{
		// add run on ui thread to page task queue
		page.runOnUiThread(new LoadUrlTask(this));
	}
}
