package wayfinding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.util.ArrayList;

import core.ImageUtils;
import util.AppPrefs;

/**
 * One leg of a route: the nodes that lie on one step image, in walking order.
 */
public class WayfindingStep {
    public final ArrayList<WayfindingNode> nodes = new ArrayList<>();
    final String image;

    WayfindingStep(String image) {
        this.image = image;
    }

    /** The step image from the stored project with the leg drawn over it; null when it can't be read. */
    public Bitmap loadBitmap(Context context) {
        Bitmap image = ImageUtils.loadBitmap(context, new File(AppPrefs.getImageDir(context), this.image).getPath());
        if (image == null) return null;
        Bitmap bitmap = image.copy(Bitmap.Config.ARGB_8888, true);
        image.recycle();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(6);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 1; i < nodes.size(); i++) {
            canvas.drawLine(nodes.get(i - 1).x, nodes.get(i - 1).y, nodes.get(i).x, nodes.get(i).y, paint);
        }
        return bitmap;
    }
}
