/*
 * Activity that shows one local image file with a description, both taken from intent extras. It
 * loads the file through Picasso at an 800×800 target size with a placeholder, and wires the
 * rotate button to a RotateClickListener given this activity.
 */
package au.com.welvavan.evie.Views;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.welvavan.Ridge.R;

import com.squareup.picasso.Picasso;

import java.io.File;

public class FullImageView extends Activity {

    ImageView fullImage;
    Uri imageUri;
    float rotation;
    private Context context;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        setContentView(R.layout.image_log_view_fragment);
        fullImage = (ImageView) findViewById(R.id.imageLog_full);

        TextView descr = (TextView) findViewById(R.id.description);
        ImageButton rotate = (ImageButton) findViewById(R.id.rotateBtn);

        descr.setText(getIntent().getStringExtra("imageDesc"));
        // The imageUrl extra is a file path; if that extra is missing, new File throws
        // NullPointerException.
        imageUri = Uri.fromFile(new File(getIntent().getStringExtra("imageUrl")));

        Picasso.get().load(imageUri)
                .resize(800, 800)
                .placeholder(R.drawable.no_data)
                .into(fullImage);

        rotate.setOnClickListener(new RotateClickListener(this));

    }
}
