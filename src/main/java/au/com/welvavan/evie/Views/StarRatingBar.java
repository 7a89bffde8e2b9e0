package au.com.welvavan.evie.Views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.View;

import core.FeedbackInput;
import util.AppConfig;

/**
 * A row of five stars; tapping one rates up to it. A feedback field whose data is the rating 1-5.
 */
public class StarRatingBar extends LinearLayout implements FeedbackInput {
    /** Told when a star is tapped, before the rating changes. */
    public interface RatingListener {
        void onRatingSelected();
    }

    public RatingListener ratingListener;
    private int rating;

    public StarRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < 5; i++) {
            TextView star = new TextView(context);
            star.setText("\u2605");
            star.setTextSize(32);
            star.setGravity(Gravity.CENTER);
            star.setOnClickListener(new StarRatingClickListener(this));
            addView(star, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setSelectedIndex(null);
    }

    /** Rates up to and including the given star; any other view clears the rating. */
    void setSelectedIndex(View star) {
        rating = indexOfChild(star) + 1;
        int colour = isInEditMode() ? Color.YELLOW : AppConfig.getInstance(getContext()).getColour(9);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i < rating);
            ((TextView) getChildAt(i)).setTextColor(i < rating ? colour : Color.LTGRAY);
        }
    }

    @Override
    public void reset() {
        setSelectedIndex(null);
    }

    @Override
    public boolean hasValue() {
        return rating > 0;
    }

    @Override
    public String getData() {
        return hasValue() ? Integer.toString(rating) : "";
    }
}
