package help;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Help page transition: a page fades out as it slides away and fades in as it slides in.
 */
public class HelpPageTransformer implements ViewPager.PageTransformer {

    /** Takes the help activity, as its caller passes it; the fade needs nothing from it. */
    public HelpPageTransformer(Context context) {
    }

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
