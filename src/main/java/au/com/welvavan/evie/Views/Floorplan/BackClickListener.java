/*
 * Forwards a click on the directions banner's back icon to onShowSelection of the banner's
 * listener, read at click time.
 */
package au.com.welvavan.evie.Views.Floorplan;

import android.view.View;

/**
 * The directions banner's back icon.
 */
class BackClickListener implements View.OnClickListener {
    private final FloorplanDirectionsBanner banner;

    BackClickListener(FloorplanDirectionsBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        banner.bannerListener.onShowSelection();
    }
}
