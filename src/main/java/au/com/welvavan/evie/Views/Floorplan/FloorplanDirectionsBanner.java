/*
 * Banner overlay for picking a route's start and end. setupViews inflates the layout, colours it
 * with config colour 8, fills localised labels and hints, and attaches click listeners for start,
 * end, directions, back and swap, each given this banner. The start and end names come from item
 * text 1 for a floor and item. Every change to them, and show, calls updateSearchButton, so the
 * directions button is enabled only when both are filled.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import au.com.welvavan.Ridge.R;

import a1.FloorplanDirectionsCallback;
import util.AppConfig;
import util.Logger;
import t1.OverlayView;

public class FloorplanDirectionsBanner extends OverlayView {
	TextView startText;
	TextView endText;
	RelativeLayout directionsButton;
	/**
	 * Set by setFloorplanDirectionsInterface and null until then.
	 */
	FloorplanDirectionsCallback bannerListener;
	ImageView backIcon;
	ImageView switchIcon;
	RelativeLayout switchItems;
	TextView toText;

	public FloorplanDirectionsBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Dims the directions button to half opacity and disables it when either the start or the end
	 * text is empty. Otherwise the button is at full opacity and enabled, so a set start with an
	 * empty end gives alpha 0.5 and no clicks.
	 */
	private void updateSearchButton() {
		if(TextUtils.isEmpty(startText.getText()) || TextUtils.isEmpty(endText.getText())) {
			directionsButton.setAlpha(0.5f);
			directionsButton.setEnabled(false);
		} else {
			directionsButton.setAlpha(1f);
			directionsButton.setEnabled(true);
		}
	}

	@Override
	protected void setupViews() {
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.floorplan_directions_banner, this);
		v.findViewById(R.id.directions_banner).setBackgroundColor(AppConfig.getInstance(getContext()).getColor(8));

		startText = (TextView)v.findViewById(R.id.start);
		endText = (TextView)v.findViewById(R.id.end);
		directionsButton = (RelativeLayout)v.findViewById(R.id.directions);
		backIcon = (ImageView)v.findViewById(R.id.back);
		switchIcon = (ImageView)v.findViewById(R.id.switch_icon);
		switchItems = (RelativeLayout)v.findViewById(R.id.switch_items);
		toText = (TextView)v.findViewById(R.id.to_text);
		toText.setText(AppConfig.getInstance(getContext()).getText(Logger.TO));

		// Both backgrounds are mutated before tinting so the filter stays on this view's own
		// drawable state and does not spread to other views sharing the resource.
		Drawable directionsBackground = directionsButton.getBackground().mutate();
		directionsBackground.setColorFilter(AppConfig.getInstance(getContext()).getColor(8), PorterDuff.Mode.SRC_IN);
		directionsButton.setBackground(directionsBackground);

		Drawable switchBackground = switchIcon.getBackground().mutate();
		switchBackground.setColorFilter(AppConfig.getInstance(getContext()).getColor(8), PorterDuff.Mode.SRC_IN);
		switchIcon.setBackground(switchBackground);

		AppConfig config = AppConfig.getInstance(getContext());
		TextView getDirectionsText = (TextView)v.findViewById(R.id.get_directions_text);
		getDirectionsText.setText(config.getText(Logger.GET_DIRECTIONS));
		// Both fields share this hint, which shows while no location is chosen.
		startText.setHint(config.getText(Logger.SELECT_LOCATION));
		endText.setHint(config.getText(Logger.SELECT_LOCATION));
		TextView fromText = (TextView)v.findViewById(R.id.from_text);
		fromText.setText(config.getText(Logger.FROM));
		TextView goText = (TextView)v.findViewById(R.id.go_text);
		goText.setText(config.getText(Logger.GO));

		startText.setOnClickListener(new StartPointClickListener(this));
		endText.setOnClickListener(new EndPointClickListener(this));
		directionsButton.setOnClickListener(new GetDirectionsClickListener(this));
		backIcon.setOnClickListener(new BackClickListener(this));
		switchItems.setOnClickListener(new SwitchPointsClickListener(this));
	}

	@Override
	public void show() {
		// Refreshes the button state each time the banner is shown, after the base class has shown
		// it.
		super.show();
		updateSearchButton();
	}

	/**
	 * Puts the item's name in the start field and refreshes the button; updateCurrentLocation does
	 * exactly the same.
	 */
	public void setCurrentLocation(int floorId, int itemId) {
		startText.setText(AppConfig.getInstance(getContext()).getItemText(floorId, itemId, 1));
		updateSearchButton();
	}

	/**
	 * Fills the end field the same way. An item with empty name text leaves the field empty and
	 * the button disabled.
	 */
	public void setDestination(int floorId, int itemId) {
		endText.setText(AppConfig.getInstance(getContext()).getItemText(floorId, itemId, 1));
		updateSearchButton();
	}

	public void updateCurrentLocation(int floorId, int itemId) {
		startText.setText(AppConfig.getInstance(getContext()).getItemText(floorId, itemId, 1));
		updateSearchButton();
	}

	public void setFloorplanDirectionsInterface(FloorplanDirectionsCallback bannerListener) {
		this.bannerListener = bannerListener;
	}
}
