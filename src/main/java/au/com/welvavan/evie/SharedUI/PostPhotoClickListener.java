/*
 * Set on the post screen's photo button by PostStatusActivity; a click calls hideKeyboard with the
 * clicked view before startImageChooser.
 */
package au.com.welvavan.evie.SharedUI;

import android.view.View;

/**
 * Hides the keyboard, then opens the image chooser.
 */
class PostPhotoClickListener implements View.OnClickListener
{
    final PostStatusActivity activity;
    PostPhotoClickListener(PostStatusActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.hideKeyboard(view);
        activity.startImageChooser();
    }
}
