package mapping;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Locale;

import au.com.welvavan.evie.Core.CoreLayoutArguments;
import au.com.welvavan.evie.Core.Page.CorePageFloorplan;
import util.AppConfig;

/**
 * The item map: where one project item (template, module) is, shown on the floor-plan page.
 */
public class MappingFragment extends Fragment {
    private int templateId;
    private int moduleId;

    public void setTemplateAndModule(int templateId, int moduleId) {
        this.templateId = templateId;
        this.moduleId = moduleId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MapClient());
        webView.loadUrl(CorePageFloorplan.PAGE_URL);
        return webView;
    }

    /** Starts the page with the project's map once it has loaded, then shows the item. */
    private class MapClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            AppConfig config = AppConfig.getInstance(view.getContext());
            CoreLayoutArguments arguments = new CoreLayoutArguments();
            arguments.floorplanArguments.initialFloor = config.getIntValue(710, 1, 711);
            HashMap<String, String> resources = new HashMap<>();
            resources.put("s712", config.getSetting(710, 1, 712));
            view.evaluateJavascript(String.format(Locale.ENGLISH,
                    "init(%s, %s, {\"bookmarkedBooths\": [], \"capturedBooths\": []}); showItems([{\"templateId\":%d,\"moduleId\":%d}])",
                    new Gson().toJson(arguments), new Gson().toJson(resources), templateId, moduleId), null);
        }

        /** The page's own links (drags, taps, Find, Reset) are taken here, so the map stays. */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return url.startsWith("floorplan://");
        }
    }
}
