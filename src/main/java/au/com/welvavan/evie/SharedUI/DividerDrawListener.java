/*
 * Adds a single 1dp divider line to the comment header, 16dp below whichever of the image or the
 * subtitle ends lower. It runs once the header is laid out and their positions are known.
 */
package au.com.welvavan.evie.SharedUI;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import au.com.welvavan.Ridge.R;

import util.AppPrefs;

class DividerDrawListener implements ViewTreeObserver.OnPreDrawListener
{
    final CommentActivity activity;
    DividerDrawListener(CommentActivity _activity) {
        activity = _activity;
    }
    @Override
    public boolean onPreDraw() {

        // The listener is removed first so the divider is added only once; otherwise every later
        // pre-draw would add another.
        activity.headerLayout.getViewTreeObserver().removeOnPreDrawListener(this);

        View divider = new View(activity.getBaseContext());
        divider.setBackgroundColor(activity.getResources().getColor(R.color.divider));

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppPrefs.dpToPx(1, activity.getBaseContext()));

        View imageView = activity.headerLayout.findViewById(R.id.list_image);
        View subTitle = activity.headerLayout.findViewById(R.id.list_subtitle);

        // Compares bottom edges: an image at y 20 with height 80 ends at 100, and a subtitle at y
        // 40 with height 30 ends at 70, so the divider goes 16dp below 100.
        if (imageView.getY() + imageView.getHeight() > subTitle.getY() + subTitle.getHeight()) {
            lp.setMargins(0, (int)imageView.getY() + imageView.getHeight() + AppPrefs.dpToPx(16, activity.getBaseContext()), 0, 0);
            divider.setLayoutParams(lp);
            activity.headerLayout.addView(divider);
        } else {
            lp.setMargins(0, (int)subTitle.getY() + subTitle.getHeight() + AppPrefs.dpToPx(16, activity.getBaseContext()), 0, 0);
            divider.setLayoutParams(lp);
            activity.headerLayout.addView(divider);
        }

        // Returning false cancels this draw pass, so the next frame is drawn with the divider in
        // place.
        return false;
    }
}
