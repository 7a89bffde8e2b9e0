package stack;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import au.com.welvavan.evie.TabletUI.TabletColumn;
import util.AppConfig;
import util.AppPrefs;

/**
 * The tablet shell's detail area: pushed fragments in stacked columns right of the menu. Column n
 * has the view id FIRST_COLUMN + n, the container the shell shows the fragment in; showing a
 * fragment in FIRST_COLUMN starts the stack anew. Touching a covered column closes those above it.
 */
public class StackColumnView extends RelativeLayout {
    public static final int FIRST_COLUMN = 1000;

    private final FragmentManager fragmentManager;
    private final int menuWidth;
    private final List<TabletColumn> columns = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    private StackColumnViewListener listener;

    public StackColumnView(Context context, FragmentManager fragmentManager, int menuWidth) {
        super(context);
        this.fragmentManager = fragmentManager;
        this.menuWidth = menuWidth;
    }

    public void setStackColumnViewListener(StackColumnViewListener listener) {
        this.listener = listener;
    }

    /** The fragment of the top column, null when there is none. */
    public Fragment getTopFragment() {
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    /** Puts the fragment in a new top column, or, when {@code first}, alone in the first column. */
    public void pushFragment(Fragment fragment, boolean first) {
        if (first && !columns.isEmpty()) {
            removeFrom(1);
            fragments.set(0, fragment);
        } else {
            TabletColumn column = new TabletColumn(getContext(), null);
            column.setId(FIRST_COLUMN + columns.size());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.leftMargin = menuWidth + columns.size() * AppPrefs.dpToPx(24, getContext());
            column.setBackgroundColor(AppConfig.getInstance(getContext()).getColour(1));
            column.setElevation(AppPrefs.dpToPx(4, getContext()));
            column.setClickable(true);
            column.setFocusRequestListener(() -> {
                int above = columns.indexOf(column) + 1;
                if (above > 0 && above < fragments.size()) {
                    removeFrom(above);
                }
            });
            addView(column, params);
            columns.add(column);
            fragments.add(fragment);
        }
        changed();
    }

    /** Closes the fragment's column and those above it. */
    public void removeFragment(Fragment fragment) {
        int index = fragments.indexOf(fragment);
        if (index >= 0) {
            removeFrom(index);
        }
    }

    /** Closes every column. */
    @Override
    public void removeAllViews() {
        removeFrom(0);
        super.removeAllViews();
    }

    private void removeFrom(int index) {
        if (index >= fragments.size()) {
            return;
        }
        // Fragments still on their way into the columns arrive first, so no column goes missing under them.
        fragmentManager.executePendingTransactions();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        while (fragments.size() > index) {
            transaction.remove(fragments.remove(fragments.size() - 1));
            removeView(columns.remove(columns.size() - 1));
        }
        transaction.commit();
        changed();
    }

    private void changed() {
        if (listener != null) {
            listener.onColumnsChanged(fragments.size());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (TabletColumn column : columns) {
            column.setDefaults(((LayoutParams) column.getLayoutParams()).leftMargin);
        }
    }
}
