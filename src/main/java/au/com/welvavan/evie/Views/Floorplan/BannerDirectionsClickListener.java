package au.com.welvavan.evie.Views.Floorplan;

import android.view.View;

/**
 * The item banner's directions button: navigate to the item.
 */
class BannerDirectionsClickListener implements View.OnClickListener {
    private final FloorplanBanner banner;

    BannerDirectionsClickListener(FloorplanBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        banner.bannerListener.onNavigate();
    }
}
