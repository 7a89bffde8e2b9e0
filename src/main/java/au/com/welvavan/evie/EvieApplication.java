package au.com.welvavan.evie;

import android.app.Application;

import com.bugsnag.android.Bugsnag;
import com.bugsnag.android.Configuration;
import com.squareup.picasso.Picasso;

/**
 * Starts Bugsnag for the app's breadcrumbs. Its notify and session endpoints point at this
 * machine and nothing is sent automatically, so no report leaves it.
 */
public class EvieApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Configuration config = new Configuration("00000000000000000000000000000000");
        config.setEndpoints("http://127.0.0.1:9/notify", "http://127.0.0.1:9/sessions");
        config.setAutoCaptureSessions(false);
        config.setEnableExceptionHandler(false);
        config.setAutomaticallyCollectBreadcrumbs(false);
        Bugsnag.init(this, config);
        // Picasso's own provider is not started here (library manifests are not merged).
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException alreadySet) {
        }
    }
}
