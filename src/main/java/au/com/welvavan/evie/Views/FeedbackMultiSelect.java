/*
 * Multi-select feedback input that shows a summary of the chosen options plus an optional free
 * other text. A tap opens ModuleSelectionDialog over the options and the current indices; state
 * changes go through setSelectedModules and setOtherText, and each of them refreshes the label.
 * setOptions must be called before any index is selected, and currentItem must be set before a
 * tap, since both are read without null checks.
 */
package au.com.welvavan.evie.Views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ui.ModuleSelectionDialog;

import util.AppConfig;
import core.FeedbackInput;

import x0.FloorplanItem;

public class FeedbackMultiSelect extends TextView implements FeedbackInput {

    public FeedbackMultiSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Works before options exist because, with nothing selected, only the placeholder branch
        // runs.
        updateLabel();
        setFocusable(true);
    }

    /**
     * Raw list of Integer indexes into options; setSelectedModules may swap in the caller's own
     * list.
     */
    private List selectedIndices = new ArrayList<>();

    private void updateLabel()
    {
        if(isInEditMode())
            return;

        // With nothing chosen, a placeholder text from the configuration is shown in grey.
        if( (selectedIndices.size() <= 0) && (otherText == null)  ) {
            setText(AppConfig.getInstance(getContext()).getText(52));
            setTextColor(Color.rgb(149, 150, 154));
        }
        else {
            StringBuilder label = new StringBuilder();

            // One option with no other text shows its full formatted name; otherwise each entry is
            // shortened.
            if(selectedIndices.size() == 1 && otherText == null) {
                FloorplanItem item = options.get((Integer)selectedIndices.get(0));
                label.append(AppConfig.getInstance(getContext()).formatItemName(item.getName(), item.getId(), 1));
            } else if (selectedIndices.size() == 0 && otherText != null){
                // Just Other
                label.append(otherText);
            } else {

                List<String> itemList = new ArrayList<String>();

                for (Integer index : (List<Integer>)selectedIndices) {
                    final FloorplanItem item = options.get(index);
                    String optionName = AppConfig.getInstance(getContext()).formatItemName(item.getName(), item.getId(), 1);
                    // Names of 12 or more characters are cut to 12 and get "…", e.g. "Living Room
                    // Lights" becomes "Living Room …".
                    if(optionName.length() < 12) {
                        itemList.add(optionName);
                    } else {
                        itemList.add(optionName.substring(0, 12).concat("…"));
                    }
                }
                if(otherText != null) {
                    if(otherText.length() < 12) {
                        itemList.add(otherText);
                    } else {
                        itemList.add(otherText.substring(0, 12).concat("…"));
                    }
                }

                for(String item : itemList) {
                    if(label.length() > 0)
                        label.append(", ");
                    label.append(item);
                }
            }
            setText(label.toString());
            setTextColor(AppConfig.getInstance(getContext()).getColour(11));
        }
    }

    private ArrayList<FloorplanItem> options;
    private String otherText;
    public FloorplanItem currentItem;

    private void showPicker()
    {
        AppConfig conf = AppConfig.getInstance(getContext());
        ModuleSelectionDialog dialog = new ModuleSelectionDialog(getContext(), options, selectedIndices, new FeedbackSelectionListener(this));
        dialog.setTitle(conf.getTitle(currentItem.getName(), currentItem.getId(), 4));
        dialog.setButtons(conf.getHint(currentItem.getName(), currentItem.getId(), 5), conf.getHint(currentItem.getName(), currentItem.getId(), 6));

        // Any existing other text is passed to the dialog as its hint.
        if(otherText != null) {
            dialog.setOtherHint(otherText);
        }
        dialog.show();
    }

    final void setOtherText(String text) {
        otherText = text;
        updateLabel();
    }

    final void setSelectedModules(List<Integer> selected) {
        // Null empties the current list in place; otherwise the given list becomes the selection
        // without a copy.
        if(selected == null) {
            selectedIndices.clear();
        } else {
            selectedIndices = selected;
        }
        updateLabel();
    }

    @Override
    public void reset() {
        setOtherText(null);
        setSelectedModules(null);
    }

    @Override
    public boolean hasValue() {
        // An empty but non-null other text does not count as a value.
        return (otherText != null && otherText.length() > 0) || selectedIndices.size() > 0;
    }

    @Override
    public String getData() {

        // Ids are joined with commas, then "|" and the other text follow; ids 4 and 9 with
        // "Garage" give "4,9|Garage", the other text alone gives "|Garage", and nothing gives "".
        StringBuilder data = new StringBuilder();

        for(int i : (List<Integer>) selectedIndices) {
            if(data.length() > 0)
                data.append(",");
            data.append(Integer.toString(options.get(i).getId()));
        }

        if(otherText != null && otherText.length() > 0) {
            data.append("|");
            data.append(otherText);
        }

        return data.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Consuming ACTION_DOWN lets the ACTION_UP arrive, and each release opens the picker.
        if(event.getAction() == MotionEvent.ACTION_DOWN)
            return true;
        if(event.getAction() == MotionEvent.ACTION_UP) {

            showPicker();
            return true;
        }

        return super.onTouchEvent(event);
    }

    public void setOptions(ArrayList<FloorplanItem> options) {
        this.options = options;
    }
}
