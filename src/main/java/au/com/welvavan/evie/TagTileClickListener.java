/*
 * Sends the tapped tile's ItemTag, read from the view's tag, to the loader's onItemSelected.
 */
package au.com.welvavan.evie;

import android.view.View;

import util.Logger;

class TagTileClickListener implements View.OnClickListener {
    final Loader loader;

    TagTileClickListener(Loader loader) {
        this.loader = loader;
    }

    @Override
    public void onClick(View v) {
        try {
            loader.onItemSelected((model.ItemTag) v.getTag());
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }
}
