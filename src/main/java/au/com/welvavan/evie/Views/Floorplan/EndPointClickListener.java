/*
 * Forwards a click on the directions banner's end point to onChooseDestination of the banner's
 * listener, read at click time.
 */
package au.com.welvavan.evie.Views.Floorplan;

import android.view.View;

/**
 * The directions banner's end: choose the destination.
 */
class EndPointClickListener implements View.OnClickListener {
    private final FloorplanDirectionsBanner banner;

    EndPointClickListener(FloorplanDirectionsBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        banner.bannerListener.onChooseDestination();
    }
}
