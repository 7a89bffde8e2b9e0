/*
 * Forwards a click on the directions banner's start point to onChooseCurrent of the banner's
 * listener, read at click time.
 */
package au.com.welvavan.evie.Views.Floorplan;

import android.view.View;

/**
 * The directions banner's start: choose the current location.
 */
class StartPointClickListener implements View.OnClickListener {
    private final FloorplanDirectionsBanner banner;

    StartPointClickListener(FloorplanDirectionsBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        banner.bannerListener.onChooseCurrent();
    }
}
