package au.com.welvavan.evie.Core.Page;

/**
 * Task called on ui thread to load the page url in the floor plan web view
 */
class LoadUrlTask implements Runnable
{
	private final LoadUrlScheduler scheduler;

	LoadUrlTask(LoadUrlScheduler scheduler) { this.scheduler = scheduler; }

	@Override
	public void run()
	{
		// pageUrl is read when the task runs, not when it was created.
		scheduler.page.webView.loadUrl(scheduler.page.pageUrl);
	}
}
