/*
 * Phone activity with a side drawer. onCreate picks the main menu fragment from an AppConfig value
 * and adds it to fragment_holder, then adds DrawerMenuFragment to left_drawer, marks menuAdded and
 * passes the launch intent to BaseActivity.handleIntent. changeFragment replaces the content with
 * custom animations, optionally puts the change on the back stack, and closes the drawer if it is
 * open. closeFragment and popToMenu work through the back stack.
 */
package au.com.welvavan.evie.PhoneUI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import au.com.welvavan.Ridge.R;
import au.com.welvavan.evie.Loader;

import java.util.Iterator;

import drawer.DrawerMenuFragment;

import menu.DefaultMenuFragment;
import menu.AltMenuFragment;

import base.BaseActivity;
import base.MenuFragment;

import util.AppConfig;

public class PhoneDrawer extends BaseActivity {
    private static final Boolean debugFlag = false;
    private DrawerLayout drawerLayout;
    private View leftDrawer;
    private long lastTime = 0;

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
            FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.anim_in, R.anim.fragment_add, R.anim.anim_in_back, R.anim.anim_out);
            // replace removes whatever is in fragment_holder, including the initial menu fragment.
            ft.replace(R.id.fragment_holder, newFragment);
            if (addToStack) {
                ft.addToBackStack(null);
            }

            ft.commit();
            if (this.drawerLayout.isDrawerOpen(this.leftDrawer)) {
                this.drawerLayout.closeDrawers();
            }
        } catch (Exception e) {
            // Failures are only logged, so the caller cannot tell that the fragment did not
            // change.
            Log.i("APPLOG", "Msg" + e.getMessage());
        }

    }

    @Override
    public void closeFragment(Fragment fragment) {
        // The fragment argument is not used, and the result is the same as pressing back.
        this.onBackPressed();
    }

    @Override
    public void refreshMenu() {
    }

    @Override
    public void popToMenu() {
        // Calls popBackStack() once for every listed fragment that is not a MenuFragment, and menu fragments
        // are left alone.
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
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving state makes savedInstanceState non-null on recreation, which sends onCreate to
        // Loader.
        outState.putString("OUT", "SAVED OUT STATE");
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A recreated activity starts Loader and calls finish().
        if (savedInstanceState != null) {
            this.startActivity(new Intent(this, Loader.class));
            this.finish();
        }

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.phone_drawer);
        this.drawerLayout = (DrawerLayout)this.findViewById(R.id.drawer_layout);
        this.leftDrawer = this.findViewById(R.id.left_drawer);
        // The window background is dropped.
        this.getWindow().setBackgroundDrawable(null);
        Fragment menuFragment = null;
        AppConfig config = AppConfig.getInstance(this);
        int menuId = config.getIntValue(1, 1, 6);
        // Only the value 100 selects DefaultMenuFragment, and every other value selects
        // AltMenuFragment.
        if (menuId == 100) {
            menuFragment = new DefaultMenuFragment();
        } else {
            menuFragment = new AltMenuFragment();
        }

        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        // The "MenuFragment" tag names the root menu fragment, which is added without a back stack
        // entry.
        ft.add(R.id.fragment_holder, menuFragment, "MenuFragment");
        ft.commit();
        DrawerMenuFragment drawerMenu = new DrawerMenuFragment();
        FragmentTransaction dft = this.getSupportFragmentManager().beginTransaction();
        dft.add(R.id.left_drawer, drawerMenu, "DRAW");
        dft.commit();
        this.menuAdded = true;
        super.handleIntent(this.getIntent(), true);
    }
}
