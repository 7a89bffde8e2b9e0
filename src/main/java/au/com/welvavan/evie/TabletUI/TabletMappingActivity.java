/*
 * Shows a MappingFragment with no title bar, set up from the templateId and moduleId extras of the
 * launching intent.
 */
package au.com.welvavan.evie.TabletUI;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import au.com.welvavan.Ridge.R;

import mapping.MappingFragment;

public class TabletMappingActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_holder);
        // The intent must carry extras; a missing templateId or moduleId key reads as 0.
        BaseBundle extras = getIntent().getExtras();
        MappingFragment mappingFragment = new MappingFragment();
        mappingFragment.setTemplateAndModule(extras.getInt("templateId"), extras.getInt("moduleId"));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment_holder container comes from the layout set above, so setContentView must
        // run first.
        transaction.add(R.id.fragment_holder, mappingFragment);
        transaction.commit();
    }
}
