/*
 * Banner overlay that shows one floorplan item. setupViews inflates the layout, sets localised
 * labels from AppConfig, tints the directions button and attaches two click listeners, each given
 * this banner. bindFloorplanItem then fills the title, subtitle, booth number, icon and the
 * bookmark and visited marks for a floor and item. Each bind sets the visibility of every part
 * again, so one banner can be rebound to another item.
 */
package au.com.welvavan.evie.Views.Floorplan;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import au.com.welvavan.Ridge.R;

import com.squareup.picasso.Picasso;

import java.io.File;

import a1.FloorplanResultCallback;
import util.AppConfig;
import util.AppPrefs;
import util.Logger;
import x0.ItemMapLoader;
import x0.ItemState;
import f1.ListLoader;
import t1.OverlayView;

public class FloorplanBanner extends OverlayView {
	private RelativeLayout directionsButton;
	private RelativeLayout moreInfoLayout;
	public int templateId;
	public int moduleId;
	/**
	 * Set through setFloorplanBannerInterface and null until then.
	 */
	FloorplanResultCallback bannerListener;
	private ImageView bookmarkIcon;
	private ImageView tickIcon;
	private ImageView locationIcon;
	private TextView moreInfoText;
	private TextView directionsText;

	public FloorplanBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void setupViews() {
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.floorplan_banner, this);

		directionsButton = (RelativeLayout)v.findViewById(R.id.directions);
		moreInfoLayout = (RelativeLayout)v.findViewById(R.id.more_info);
		bookmarkIcon = (ImageView)v.findViewById(R.id.bookmark);
		tickIcon = (ImageView)v.findViewById(R.id.tick);
		locationIcon = (ImageView)v.findViewById(R.id.icon);
		moreInfoText = (TextView)v.findViewById(R.id.uMoreinfo_textview);
		moreInfoText.setText(AppConfig.getInstance(getContext()).getText(Logger.MORE_INFO));
		directionsText = (TextView)v.findViewById(R.id.directions_text);
		directionsText.setText(AppConfig.getInstance(getContext()).getText(Logger.DIRECTIONS));

		// mutate() gives this view its own drawable state, so the colour filter does not tint
		// other views that share the same background resource.
		Drawable directionsBackground = directionsButton.getBackground().mutate();
		directionsBackground.setColorFilter(AppConfig.getInstance(getContext()).getColor(8), PorterDuff.Mode.SRC_IN);
		directionsButton.setBackground(directionsBackground);

		directionsButton.setOnClickListener(new BannerDirectionsClickListener(this));
		moreInfoLayout.setOnClickListener(new MoreInfoClickListener(this));
	}

	/**
	 * Relies on the icon and layout fields found in setupViews. darkColour only affects the
	 * visited tick, which shows when feature 86 is on and floorId is not 97.
	 */
	public void bindFloorplanItem(int floorId, int itemId, boolean darkColour) {
		// Item text fields 1, 2 and 152 feed the title, subtitle and booth number, and an empty
		// subtitle or booth number hides its view.
		String name = AppConfig.getInstance(getContext()).getItemText(floorId, itemId, 1);
		String subtitle = AppConfig.getInstance(getContext()).getItemText(floorId, itemId, 2);
		String boothNumber = AppConfig.getInstance(getContext()).getItemText(floorId, itemId, 152);
		TextView title = (TextView)findViewById(R.id.title);
		title.setText(name);

		if(!TextUtils.isEmpty(subtitle)) {
			TextView subtitleView = (TextView)findViewById(R.id.subtitle);
			subtitleView.setVisibility(VISIBLE);
			subtitleView.setText(subtitle);
		} else {
			findViewById(R.id.subtitle).setVisibility(GONE);
		}

		LinearLayout boothContainer = (LinearLayout)findViewById(R.id.booth_container);
		if(TextUtils.isEmpty(boothNumber)) {
			boothContainer.setVisibility(GONE);
		} else {
			boothContainer.setVisibility(VISIBLE);
			TextView boothContainerText = (TextView)boothContainer.findViewById(R.id.booth_container_text);
			boothContainerText.setText(boothNumber);
		}

		// A bookmarked item gets config colour 8 as its tint, and any other item gets the default
		// icon colour.
		if(ListLoader.isBookmarked(getContext(), floorId, itemId)) {
			bookmarkIcon.setColorFilter(AppConfig.getInstance(getContext()).getColor(8));
		} else {
			bookmarkIcon.setColorFilter(getResources().getColor(R.color.floorplan_default_icon));
		}

		// The item state is read only when feature 86 is on. Without that feature the tick keeps
		// whatever tint it had and is hidden further down.
		boolean tickVisited = ItemMapLoader.hasFeature(getContext(), 86);
		if(tickVisited) {
			ItemState item = ItemMapLoader.getItemState(getContext(), floorId, itemId);
			if(item.captured) {
				tickIcon.setColorFilter(AppConfig.getInstance(getContext()).getColor(8));
			} else {
				tickIcon.setColorFilter(getResources().getColor(R.color.floorplan_default_icon));
			}
		}
		
		// On floor 97 both marks are hidden. On any other floor the tick follows darkColour and
		// the bookmark shows.
		if(floorId == 97) {
			tickIcon.setVisibility(GONE);
			bookmarkIcon.setVisibility(GONE);
		} else {
			tickIcon.setVisibility(darkColour ? VISIBLE : GONE);
			bookmarkIcon.setVisibility(VISIBLE);
		}

		// Runs after the darkColour choice so it overrides it. With feature 86 off, floor 5 and
		// darkColour true still end with the tick GONE.
		if(!tickVisited) {
			tickIcon.setVisibility(GONE);
		}

		// The thumbnail is the item image name with a t_ prefix inside the app image directory, so
		// a.png loads t_a.png. An empty name hides the icon.
		File dir = AppPrefs.getImageDir(getContext());
		String iconFile = AppConfig.getInstance(getContext()).getItemImage(floorId, itemId, 1);
		if(!TextUtils.isEmpty(iconFile)) {
			locationIcon.setVisibility(VISIBLE);
			Picasso.get().load(new File(dir, "t_" + iconFile)).into(locationIcon);
		} else {
			locationIcon.setVisibility(GONE);
		}

		// More info is hidden on floor 97 as well.
		if(floorId == 97) {
			moreInfoLayout.setVisibility(GONE);	
		} else {
			moreInfoLayout.setVisibility(VISIBLE);
		}
	}

	@Override
	public String getCloseJs() {
		return "cancelSelect()";
	}

	public void setFloorplanBannerInterface(FloorplanResultCallback bannerListener) {
		this.bannerListener = bannerListener;
	}
}
