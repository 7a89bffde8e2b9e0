/*
 * Deferred step for the post screen. It places the layout at the given position, sets the comment
 * field's hint from the configured post hint, and then asks for the soft keyboard on that field.
 */
package au.com.welvavan.evie.SharedUI;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import au.com.welvavan.Ridge.R;

import util.AppConfig;
import util.AppPrefs;
import util.Logger;

class ShowKeyboardRunnable implements Runnable
{
    final RelativeLayout layout;
    final int x,y;
    final PostStatusActivity activity;
    ShowKeyboardRunnable(PostStatusActivity activity, RelativeLayout layout, int x, int y) {
        this.layout = layout;
        this.x = x;
        this.y = y;
        this.activity = activity;
    }

    @Override
    public void run() {
        AppPrefs.setPosition(layout, x, y);
        EditText editText = (EditText) activity.findViewById(R.id.comment_text);
        editText.setHint(AppConfig.getInstance(activity.getApplicationContext()).getString(Logger.POST_HINT));
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as one the user did not make explicitly.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
