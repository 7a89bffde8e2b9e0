package au.com.welvavan.evie;

import android.app.Activity;

/**
 * The portal (launcher). Stand-in until the portal's Loader lands: the shells and notifications
 * only start it.
 */
public class Loader extends Activity {
}
