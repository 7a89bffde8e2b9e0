/*
 * A Runnable that makes the input field focusable in touch mode, gives it focus and asks the input
 * method to show the soft keyboard for it, with SHOW_IMPLICIT as the flag.
 */
package au.com.welvavan.evie;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeyboardRunnable implements Runnable {
    final EditText inputField;
    final Loader loader;

    ShowKeyboardRunnable(Loader loader, EditText inputField) {
        this.inputField = inputField;
        this.loader = loader;
    }

    @Override
    public void run() {
        // The field must be focusable and focused before showSoftInput.
        inputField.setFocusableInTouchMode(true);
        inputField.requestFocus();
        ((InputMethodManager) loader.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(inputField, InputMethodManager.SHOW_IMPLICIT);
    }
}
