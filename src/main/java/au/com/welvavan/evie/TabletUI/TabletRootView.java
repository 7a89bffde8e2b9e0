/*
 * Builds the two-column tablet screen. A menu column is sized from the display, and a details
 * column holds a StackColumnView that tracks the fragments shown beside the menu. Configuration
 * flags and a menu style value pick the menu fragment, and that fragment also listens to the stack
 * view. showFragment and closeFragment route fragment changes through the stack view, and
 * showFragment tells StackFragments when they are hidden or shown.
 */
package au.com.welvavan.evie.TabletUI;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import au.com.welvavan.Ridge.R;
import au.com.welvavan.evie.Loader;

import notifications.NotificationHelper;

import menus.StyledMenuFragment;
import menus.SimpleMenuFragment;

import custommenu.CustomMenuFragment;

import base.BaseActivity;
import base.StackFragment;
import base.BaseFragment;

import standardmenu.StandardMenuFragment;

import stack.StackColumnViewListener;
import stack.StackColumnView;

import util.AppConfig;
import util.Logger;

@TargetApi(13)
public class TabletRootView extends BaseActivity {
    private long lastBackTime = 0;
    private StackColumnView stackView;

    /**
     * Must run before any fragment is shown, since getTopFragment and showFragment both use
     * stackView.
     */
    private void setupColumns() {
        AppConfig config = AppConfig.getInstance(getApplication());
        Display defaultDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        FrameLayout frameLayout = new FrameLayout(getApplicationContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.setBackgroundColor(config.getColor(1));
        FrameLayout menuColumn = new FrameLayout(getApplicationContext());
        // The menu takes 30% of the width in landscape and 30% of the height
        // in portrait. For example, a 1280x800 landscape display gives 384 px.
        int menuWidth = (int) ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? point.x : point.y) * 0.3d);
        menuColumn.setLayoutParams(new FrameLayout.LayoutParams(menuWidth, FrameLayout.LayoutParams.MATCH_PARENT));
        menuColumn.setId(R.id.def_tablet_list);
        BaseFragment menuFragment;
        StackColumnViewListener columnListener;
        // With flag 2 set or flag 64 clear, the style value picks the menu: 100 gives custom, 101
        // styled, and any other value standard. The chosen fragment is also the stack view's
        // listener.
        if (config.hasFlag(2) || !config.hasFlag(64)) {
            int menuStyle = AppConfig.getInstance(this).getIntValue(1, 1, 6);
            if (menuStyle != 100) {
                if (menuStyle != 101) {
                    StandardMenuFragment contentListFragment = new StandardMenuFragment();
                    menuFragment = contentListFragment;
                    columnListener = contentListFragment;
                } else {
                    StyledMenuFragment menuListFragment = new StyledMenuFragment();
                    menuFragment = menuListFragment;
                    columnListener = menuListFragment;
                }
            } else {
                CustomMenuFragment fragment = new CustomMenuFragment();
                menuFragment = fragment;
                columnListener = fragment;
            }
        } else {
            SimpleMenuFragment simpleMenuFragment = new SimpleMenuFragment();
            menuFragment = simpleMenuFragment;
            columnListener = simpleMenuFragment;
            setContentView(frameLayout, layoutParams);
            this.loading = false;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The menu goes into the menu column under the tag "MenuFragment". The commit runs
        // asynchronously, after the column is attached to the content view later in this method.
        transaction.add(R.id.def_tablet_list, menuFragment, "MenuFragment");
        transaction.commit();
        // The details column fills the whole frame and is added after the menu, so it draws above
        // it. The stack view is given the menu width.
        FrameLayout detailsColumn = new FrameLayout(getApplicationContext());
        detailsColumn.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        detailsColumn.setId(R.id.def_tablet_details);
        // The stack view is given the menu width.
        this.stackView = new StackColumnView(getApplicationContext(), getSupportFragmentManager(), menuWidth);
        this.stackView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.stackView.setStackColumnViewListener(columnListener);
        detailsColumn.addView(this.stackView);
        frameLayout.addView(menuColumn);
        frameLayout.addView(detailsColumn);
        setContentView(frameLayout, layoutParams);
        this.loading = false;
    }

    @Override
    public Fragment getTopFragment() {
        // stackView is null until setupColumns has run.
        return this.stackView.getTopFragment();
    }

    @Override
    public void showFragment(Fragment fragment, int viewId, Boolean addToStack) {
        // The old top is told it is hidden before the push. After the push, whatever the stack
        // view reports as top is told it is shown. Fragments placed in FIRST_COLUMN are pushed
        // with true.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment previousTop = getTopFragment();
        if (previousTop != null && (previousTop instanceof StackFragment)) {
            ((StackFragment) previousTop).onColumnHidden();
        }
        transaction.replace(viewId, fragment);
        transaction.commit();
        this.stackView.pushFragment(fragment, viewId == StackColumnView.FIRST_COLUMN);
        Fragment newTop = getTopFragment();
        if (newTop != null && (newTop instanceof StackFragment)) {
            ((StackFragment) newTop).onColumnShown();
        }
    }

    @Override
    public void closeFragment(Fragment fragment) {
        this.stackView.removeFragment(fragment);
    }

    @Override
    public void onFocusRequest() {
    }

    @Override
    public void onBackPressed() {
        // When handleBackPressed from the base class reports that nothing was handled, the default
        // back behaviour runs.
        if (!handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // A non-null bundle means the activity is being recreated from saved state. Instead of
        // restoring, it passes the launch extras to Loader, with missing int extras read as 0,
        // then starts Loader and finishes.
        if (bundle != null) {
            Logger.e("Saved State");
            super.onCreate(null);
            Intent intent = new Intent(this, Loader.class);
            // A failure while copying extras is ignored, and Loader still starts with whatever
            // extras were already copied.
            try {
                Intent launchIntent = getIntent();
                intent.putExtra("Type", launchIntent.getStringExtra("Type"));
                intent.putExtra("Data", launchIntent.getStringExtra("Data"));
                intent.putExtra("Message", launchIntent.getStringExtra("Message"));
                intent.putExtra("TemplateId", launchIntent.getIntExtra("TemplateId", 0));
                intent.putExtra("ModuleId", launchIntent.getIntExtra("ModuleId", 0));
            } catch (Exception unused) {
            }
            startActivity(intent);
            finish();
            return;
        }
        // The columns are built before handleIntent, because showFragment relies on stackView.
        NotificationHelper.init(this);
        super.onCreate(null);
        setupColumns();
        super.handleIntent(getIntent(), true);
    }

    @Override
    public void clearDetails() {
        this.stackView.removeAllViews();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isTablet() {
        return true;
    }
}
