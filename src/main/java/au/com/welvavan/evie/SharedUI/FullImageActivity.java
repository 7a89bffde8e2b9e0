package au.com.welvavan.evie.SharedUI;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import au.com.welvavan.Ridge.R;
import au.com.welvavan.evie.Views.TouchImageView;

import com.squareup.picasso.Picasso;

import util.AppConfig;
import util.Logger;

/**
 * Shows the image at the "imageUrl" extra (a comment's photo) full screen, zoomable, with a
 * status text while it loads.
 */
public class FullImageActivity extends Activity {
    TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_image_activity);
        statusText = findViewById(R.id.full_image_status);
        statusText.setText(AppConfig.getInstance(this).getText(Logger.LOADING));
        TouchImageView image = findViewById(R.id.full_image);
        Picasso.get().load(getIntent().getStringExtra("imageUrl"))
                .placeholder(R.drawable.no_data)
                .into(image, new FullImageLoadListener(this));
    }
}
