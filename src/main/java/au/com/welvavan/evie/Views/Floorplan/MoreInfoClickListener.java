package au.com.welvavan.evie.Views.Floorplan;

import android.view.View;

/**
 * The item banner's more-info row: choose the item.
 */
class MoreInfoClickListener implements View.OnClickListener {
    private final FloorplanBanner banner;

    MoreInfoClickListener(FloorplanBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        banner.bannerListener.onItemChosen();
    }
}
