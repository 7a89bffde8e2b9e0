/*
 * Runnable that carries an error text so it can be shown later through the comment activity's
 * showError.
 */
package au.com.welvavan.evie.SharedUI;

class ShowErrorRunnable implements Runnable
{
    final CommentActivity activity;
    final String text;
    ShowErrorRunnable(CommentActivity _act, String _text) {
        text = _text;
        activity = _act;
    }
    @Override
    public void run() {
        activity.showError(text);
    }
}
