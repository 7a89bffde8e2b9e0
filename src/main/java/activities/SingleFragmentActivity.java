/*
 * Hosts one fragment in the activity's content area, adding it only on a fresh start, because
 * after recreation the fragment manager restores the fragment it already holds and adding another
 * would stack a duplicate.
 */
package activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * An activity that shows one fragment, the one {@link #createFragment()} makes.
 */
public abstract class SingleFragmentActivity extends FragmentActivity {
    public abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, createFragment()).commit();
        }
    }
}
