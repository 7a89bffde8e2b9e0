/*
 * Hosts a MappingFragment for the templateId and moduleId intent extras, which default to 0 when
 * absent. On phones, as judged by the is_tablet resource, it makes the status bar translucent,
 * colours the container from AppConfig colour 8, and pads its top by the status bar height so the
 * fragment starts below the bar. On tablets the padding is cleared.
 */
package au.com.welvavan.evie.PhoneUI;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import au.com.welvavan.Ridge.R;

import mapping.MappingFragment;

import util.AppConfig;
import util.AppPrefs;

public class PhoneMappingActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.fragment_holder);
        if (!this.getResources().getBoolean(R.bool.is_tablet)) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.findViewById(R.id.fragment_holder_main).setBackgroundColor(AppConfig.getInstance(this).getColor(8));
            // The padding keeps content from being drawn under the translucent status bar set just
            // above.
            this.findViewById(R.id.fragment_holder_main).setPadding(0, AppPrefs.getStatusBarHeight(this), 0, 0);
        } else {
            this.findViewById(R.id.fragment_holder_main).setPadding(0, 0, 0, 0);
        }

        Bundle extras = this.getIntent().getExtras();
        MappingFragment frag = new MappingFragment();
        // The template and module are set before the fragment is added, so they are in place when
        // it is created.
        frag.setTemplateAndModule(extras.getInt("templateId"), extras.getInt("moduleId"));
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fragment_holder, frag);
        ft.commit();
    }
}
