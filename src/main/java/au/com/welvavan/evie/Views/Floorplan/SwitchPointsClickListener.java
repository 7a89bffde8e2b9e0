/*
 * Forwards a click on the directions banner's switch to onSwap of the banner's listener, read at
 * click time.
 */
package au.com.welvavan.evie.Views.Floorplan;

import android.view.View;

/**
 * The directions banner's switch: swap start and end.
 */
class SwitchPointsClickListener implements View.OnClickListener {
    private final FloorplanDirectionsBanner banner;

    SwitchPointsClickListener(FloorplanDirectionsBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        banner.bannerListener.onSwap();
    }
}
