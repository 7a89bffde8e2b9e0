package au.com.welvavan.evie.SharedUI;

/**
 * Passed to CommentItem.delete. It reloads comments through the listener's activity.
 */
class RetryPostRunnable implements Runnable {
    final DeleteItemClickListener host;
    RetryPostRunnable(DeleteItemClickListener host) {
        this.host = host;
    }
    @Override
    public void run() {
        host.activity.loadComments();
    }
}
