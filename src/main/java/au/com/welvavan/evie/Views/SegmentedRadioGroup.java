package au.com.welvavan.evie.Views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import core.FeedbackInput;
import util.AppConfig;

/**
 * A row of segments (its child views) of which one may be selected; a feedback field whose data is
 * the selected position.
 */
public class SegmentedRadioGroup extends LinearLayout implements FeedbackInput {
    /** Told when a segment is tapped, before it becomes the selected one. */
    public interface SelectionListener {
        void onSelectionChanged();
    }

    public SelectionListener selectionListener;
    private int selectedIndex = -1;

    public SegmentedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(new SegmentedRadioClickListener(this));
    }

    /** Selects the given segment; any other view clears the selection. */
    void setSelectedIndex(View segment) {
        selectedIndex = indexOfChild(segment);
        int colour = isInEditMode() ? Color.GRAY : AppConfig.getInstance(getContext()).getColour(8);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == selectedIndex);
            getChildAt(i).setBackgroundColor(i == selectedIndex ? colour : Color.TRANSPARENT);
        }
    }

    @Override
    public void reset() {
        setSelectedIndex(null);
    }

    @Override
    public boolean hasValue() {
        return selectedIndex >= 0;
    }

    @Override
    public String getData() {
        return hasValue() ? Integer.toString(selectedIndex) : "";
    }
}
