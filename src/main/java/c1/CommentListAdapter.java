package c1;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import util.AppPrefs;

/**
 * The rows of an interactive session's discussion: each comment's author above its text.
 */
public class CommentListAdapter extends BaseAdapter {
    private ArrayList<CommentItem> comments;

    public CommentListAdapter(ArrayList<CommentItem> comments) {
        this.comments = comments;
    }

    /** Shows the given discussion; the list keeps the newest in view by its transcript mode. */
    public void update(ArrayList<CommentItem> comments, ListView list) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public CommentItem getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        int padding = AppPrefs.dpToPx(12, parent.getContext());
        row.setPadding(padding, padding, padding, padding);
        CommentItem comment = getItem(position);
        row.setText(comment.name + "\n" + comment.text);
        return row;
    }
}
