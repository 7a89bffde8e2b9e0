/*
 * Text field used as a feedback input: reset empties it, hasValue is true for any non-empty text,
 * even whitespace, and getData returns the text as typed.
 */
package au.com.welvavan.evie.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import core.FeedbackInput;

public class FeedbackEditText extends EditText implements FeedbackInput {
    public FeedbackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void reset() {
        this.setText("");
    }

    @Override
    public boolean hasValue() {
        return this.getText().length() > 0;
    }

    @Override
    public String getData() {
        return getText().toString();
    }
}
