/*
 * Runnable that closes the post status screen when it runs, so the close can be posted or passed
 * as a callback.
 */
package au.com.welvavan.evie.SharedUI;

class FinishActivityRunnable implements Runnable
{
    final PostStatusActivity activity;
    FinishActivityRunnable(PostStatusActivity _act) {
        activity = _act;
    }
    @Override
    public void run() {
        activity.finish();
    }

}
