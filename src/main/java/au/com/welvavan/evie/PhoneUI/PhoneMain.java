/*
 * Main phone activity that hosts one content fragment at a time above a root menu fragment. A
 * fresh start chooses the menu fragment from AppConfig flags and values, adds it, registers for
 * back stack changes and hands the launch intent to BaseActivity.handleIntent. A restart with
 * saved state either resumes as is or forwards the launch extras to Loader and finishes.
 * changeFragment, closeFragment and onBackStackChanged call onLeave and onReturn on HostedFragment
 * pages, and they update the collapsed state from visible Collapsible fragments.
 */
package au.com.welvavan.evie.PhoneUI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import au.com.welvavan.Ridge.R;
import au.com.welvavan.evie.Loader;

import java.util.Iterator;

import menu.DefaultMenuFragment;
import menu.AltMenuFragment;

import altmenu.TabletMenuFragment;
import altmenu.ExtraMenuFragment;

import base.BaseActivity;
import base.HostedFragment;
import base.MenuFragment;

import notifications.NotificationHelper;

import util.AppConfig;
import util.Collapsible;
import util.Logger;

public class PhoneMain extends BaseActivity implements FragmentManager.OnBackStackChangedListener {
    /**
     * Set once in the static block, and it adds a translucent status bar to fresh starts.
     */
    private static final Boolean translucentStatus;

    /**
     * Runs as the runOnCommit action queued by closeFragment.
     */
    private void popFragments() {
        this.getSupportFragmentManager().popBackStack();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isTablet() {
        return false;
    }

    @Override
    public void changeFragment(Fragment newFragment, int oldFragmentId, Boolean addToStack) {
        try {
            // Records the time of the change in BaseActivity's lastFragmentChange.
            this.lastFragmentChange = System.currentTimeMillis();
            FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
            Fragment outgoing = this.getCurrentFragment();
            if (outgoing != null && outgoing instanceof HostedFragment) {
                ((HostedFragment)outgoing).onLeave();
            }

            // There is no enter animation, and the leaving fragment fades out both going forward
            // and popping back.
            ft.setCustomAnimations(0, R.anim.phone_fade_out, 0, R.anim.phone_fade_out);
            ft.replace(R.id.fragment_holder, newFragment);
            if (addToStack) {
                // Without a back stack entry, back cannot return to the replaced fragment.
                ft.addToBackStack(null);
            }

            ft.commit();
        } catch (Exception e) {
            // Failures are logged and swallowed, so the old fragment stays shown.
            Log.i("APPLOG", "ChangeFragment: " + e.getMessage());
        }

    }

    @Override
    public void onBackStackChanged() {
        // The current HostedFragment gets onReturn first. Then the first listed fragment that
        // passes isVisible() and is a collapsed Collapsible sets collapsed to true, and otherwise it is
        // set to false.
        Fragment current = this.getCurrentFragment();
        if (current instanceof HostedFragment) {
            ((HostedFragment)current).onReturn();
        }

        try {
            for (Fragment fragment : this.getSupportFragmentManager().getFragments()) {
                if (fragment != null && fragment.isVisible() && fragment instanceof Collapsible && ((Collapsible)fragment).isCollapsed()) {
                    this.setCollapsed(true);
                    return;
                }
            }

            this.setCollapsed(false);
        } catch (Exception e) {
        }
    }

    @Override
    public void closeFragment(Fragment fragment) {
        if (fragment instanceof HostedFragment) {
            ((HostedFragment)fragment).onLeave();
        }

        // Pops only when the back stack is not empty. The pop is queued with runOnCommit on an otherwise empty
        // transaction, so it happens when that transaction commits rather than inside this call.
        // The fragment argument is used only for onLeave.
        if (this.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            this.getSupportFragmentManager().beginTransaction().runOnCommit(() -> popFragments()).commit();
        }
    }

    @Override
    public void refreshMenu() {
    }

    @Override
    public void popToMenu() {
        // Iterates the fragment manager's current fragment list, which is not changed during the
        // loop because popBackStack is asynchronous.
        Iterator iterator = this.getSupportFragmentManager().getFragments().iterator();

        while(iterator.hasNext()) {
            Fragment fragment = (Fragment) iterator.next();
            if (!(fragment instanceof MenuFragment)) {
                this.getSupportFragmentManager().popBackStack();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // When BaseActivity.handleBackPressed returns true, the press is consumed and the default
        // back handling is skipped.
        if (this.handleBackPressed()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Fragment fragment = null;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent loaderIntent;
        if (savedInstanceState != null) {
            AppConfig config = AppConfig.getInstance(this);
            // With state 2 the activity is recreated with its saved state and returns at once,
            // without setting a layout or adding a menu.
            if (config.state == 2) {
                Logger.e("Selected?");
                super.onCreate(savedInstanceState);
                return;
            }

            Logger.e("Saved State");
            // Passing null instead of the saved bundle stops the fragment manager from restoring
            // the old fragments.
            super.onCreate(null);
            loaderIntent = new Intent(this, Loader.class);

            // The launch extras are copied onto the Loader intent, with 0 when a TemplateId or
            // ModuleId is missing. Any failure is ignored and Loader starts without the rest of
            // them.
            try {
                Intent launchIntent = this.getIntent();
                loaderIntent.putExtra("Type", launchIntent.getStringExtra("Type"));
                loaderIntent.putExtra("Data", launchIntent.getStringExtra("Data"));
                loaderIntent.putExtra("Message", launchIntent.getStringExtra("Message"));
                loaderIntent.putExtra("TemplateId", launchIntent.getIntExtra("TemplateId", 0));
                loaderIntent.putExtra("ModuleId", launchIntent.getIntExtra("ModuleId", 0));
            } catch (Exception e) {
            }

            this.startActivity(loaderIntent);
            this.finish();
        } else {
            // Notifications are set up only on a fresh start.
            NotificationHelper.init(this);
            super.onCreate(null);
            this.setContentView(R.layout.fragment_holder);
            if (translucentStatus) {
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

            this.getWindow().setBackgroundDrawable(null);
            AppConfig config = AppConfig.getInstance(this);
            // ExtraMenuFragment is used when flag 64 is set and flag 2 is not. Otherwise 100
            // selects DefaultMenuFragment, 101 selects TabletMenuFragment, and any other value
            // selects AltMenuFragment.
            if (!config.hasFlag(2) && config.hasFlag(64)) {
                fragment = new ExtraMenuFragment();
            } else {
                int menuType = AppConfig.getInstance(this).getIntValue(1, 1, 6);
                switch (menuType) {
                    case 100:
                        fragment = new DefaultMenuFragment();
                        break;
                    case 101:
                        fragment = new TabletMenuFragment();
                        break;
                    default:
                        fragment = new AltMenuFragment();
                }
            }

            FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
            ft.add(R.id.fragment_holder, fragment, "MenuFragment");
            ft.commit();
            this.menuAdded = true;
            // The listener is registered after the menu is added, so later pushes and pops update
            // onReturn and the collapsed state.
            this.getSupportFragmentManager().addOnBackStackChangedListener(this);
            super.handleIntent(this.getIntent(), true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    static {
        translucentStatus = true;
    }
}
