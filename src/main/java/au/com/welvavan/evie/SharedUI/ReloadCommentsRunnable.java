/*
 * Runnable passed to CommentItem.delete; it reloads the comment list through the delete listener's
 * activity.
 */
package au.com.welvavan.evie.SharedUI;

class ReloadCommentsRunnable implements Runnable {
    final DeleteItemClickListener host;
    ReloadCommentsRunnable(DeleteItemClickListener host) {
        this.host = host;
    }
    @Override
    public void run() {
        host.activity.loadComments();
    }
}
