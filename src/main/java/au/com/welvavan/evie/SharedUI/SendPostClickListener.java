/*
 * Send button handler for the post status screen. It hides the keyboard, then posts the current
 * text of the comment_text field unchanged, whether or not it is empty.
 */
package au.com.welvavan.evie.SharedUI;

import android.view.View;
import android.widget.EditText;

import au.com.welvavan.Ridge.R;

class SendPostClickListener implements View.OnClickListener
{
    final PostStatusActivity activity;
    SendPostClickListener(PostStatusActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.hideKeyboard(view);
        EditText editTxt = (EditText) activity.findViewById(R.id.comment_text);
        activity.postStatus(editTxt.getText().toString());
    }
}
