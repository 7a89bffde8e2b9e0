/*
 * Submits the typed code when Enter is pressed in the input field, then hides the soft keyboard;
 * every other key is passed on for default handling.
 */
package au.com.welvavan.evie;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class EnterKeyListener implements View.OnKeyListener {
    final EditText inputField;
    final Loader loader;

    EnterKeyListener(Loader loader, EditText inputField) {
        this.inputField = inputField;
        this.loader = loader;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is matched, so one Enter press submits the code once and not again on
        // key-up.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            loader.submitCode(inputField.getText().toString());
            ((InputMethodManager) loader.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputField.getWindowToken(), 0);
            // Returning true consumes the Enter event, so the default handling of Enter does not
            // also run.
            return true;
        } else {
            return false;
        }
    }
}
