package ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import listeners.MultiSelectListener;
import x0.FloorplanItem;

/**
 * A dialog to choose any of the options plus free "other" text; the positive button hands the
 * chosen positions and the text to the listener, the negative one changes nothing.
 */
public class ModuleSelectionDialog {
    private final AlertDialog.Builder builder;
    private final EditText other;
    private final DialogInterface.OnClickListener onChosen;

    public ModuleSelectionDialog(Context context, ArrayList<FloorplanItem> options, List selected, MultiSelectListener listener) {
        String[] names = new String[options.size()];
        boolean[] checked = new boolean[options.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = options.get(i).getName();
            checked[i] = selected.contains(i);
        }
        other = new EditText(context);
        other.setHint("Other");
        builder = new AlertDialog.Builder(context)
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setView(other);
        onChosen = (dialog, which) -> {
            List<Integer> chosen = new ArrayList<>();
            for (int i = 0; i < checked.length; i++) {
                if (checked[i]) chosen.add(i);
            }
            String text = other.getText().toString().trim();
            listener.onOtherTextChanged(text.isEmpty() ? null : text);
            listener.onModulesSelected(chosen);
        };
        builder.setPositiveButton(android.R.string.ok, onChosen).setNegativeButton(android.R.string.cancel, null);
    }

    public void setTitle(String title) {
        builder.setTitle(title);
    }

    /** The texts of the positive and negative buttons (an empty one keeps OK / Cancel). */
    public void setButtons(String positive, String negative) {
        if (!positive.isEmpty()) builder.setPositiveButton(positive, onChosen);
        if (!negative.isEmpty()) builder.setNegativeButton(negative, null);
    }

    /** The "other" text chosen before, shown for editing. */
    public void setOtherHint(String text) {
        other.setText(text);
    }

    public void show() {
        builder.show();
    }
}
