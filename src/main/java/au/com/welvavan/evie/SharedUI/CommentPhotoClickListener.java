/*
 * Photo button handler that prepares the activity's image picker and then opens the image chooser,
 * in that order.
 */
package au.com.welvavan.evie.SharedUI;

import android.view.View;

class CommentPhotoClickListener implements View.OnClickListener
{
    final CommentActivity activity;
    CommentPhotoClickListener(CommentActivity _activity) {
        activity = _activity;
    }
    @Override
    public void onClick(View view) {
        activity.prepareImagePicker();
        activity.startImageChooser();
    }
}
