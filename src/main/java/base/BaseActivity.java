package base;

import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import au.com.welvavan.Ridge.R;

/**
 * The app shells' base activity (phone, drawer and tablet): fragment navigation, back, and the
 * module a notification names.
 */
public abstract class BaseActivity extends FragmentActivity {
    protected boolean menuAdded;
    protected long lastFragmentChange;
    protected boolean loading = true;

    public abstract Context getContext();

    public abstract boolean isTablet();

    public abstract void closeFragment(Fragment fragment);

    /** Phones: shows the fragment in place of the current one. */
    public void changeFragment(Fragment newFragment, int oldFragmentId, Boolean addToStack) {
    }

    /** Tablet: shows the fragment in the column stack. */
    public void showFragment(Fragment fragment, int viewId, Boolean addToStack) {
    }

    public void refreshMenu() {
    }

    public void popToMenu() {
        clearDetails();
    }

    public void clearDetails() {
    }

    public void onFocusRequest() {
    }

    /** The page on top, null when only the menu shows. */
    public Fragment getTopFragment() {
        return getSupportFragmentManager().getBackStackEntryCount() > 0 ? getCurrentFragment() : null;
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
    }

    /** Full screen while a collapsed page shows. */
    public void setCollapsed(boolean collapsed) {
        if (collapsed) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Closes the page on top; false when there is none, so back leaves. */
    public boolean handleBackPressed() {
        Fragment top = getTopFragment();
        if (top == null) {
            return false;
        }
        closeFragment(top);
        return true;
    }

    /** Opens the module a notification names (extras TemplateId and ModuleId) through its menu entry. */
    public void handleIntent(Intent intent, boolean addToStack) {
        int moduleId = intent == null ? 0 : intent.getIntExtra("ModuleId", 0);
        if (moduleId != 0) {
            MenuFragment.openModule(this, intent.getIntExtra("TemplateId", 0), moduleId, addToStack);
        }
    }
}
