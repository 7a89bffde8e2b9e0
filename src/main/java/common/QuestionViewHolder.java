package common;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one question row of an interactive session's list.
 */
public class QuestionViewHolder {
    public View view;
    public TextView asker;
    public TextView question;
    public TextView upvoteCount;
    public ImageView profileIcon;
    public ImageView upvoteIcon;
    public LinearLayout upvoteLayout;
}
