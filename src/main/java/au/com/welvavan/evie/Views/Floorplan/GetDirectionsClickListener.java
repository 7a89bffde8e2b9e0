/*
 * Forwards a click on the directions banner's button to onRouteChanged of the banner's listener,
 * read at click time.
 */
package au.com.welvavan.evie.Views.Floorplan;

import android.view.View;

/**
 * The directions banner's button: get the route.
 */
class GetDirectionsClickListener implements View.OnClickListener {
    private final FloorplanDirectionsBanner banner;

    GetDirectionsClickListener(FloorplanDirectionsBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        banner.bannerListener.onRouteChanged();
    }
}
