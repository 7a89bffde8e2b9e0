/*
 * Handles the reply to the language list request: it hides the loading indicator, then shows the
 * returned languages or a "No Languages available" message.
 */
package au.com.welvavan.evie;

import au.com.welvavan.Ridge.R;

import org.json.JSONObject;

class LanguageListCallback extends network.JsonResponseTask {
    final Loader loader;

    LanguageListCallback(Loader loader, String url) {
        super(url);
        this.loader = loader;
    }

    /**
     * Parse the project language list and show selection to the user.
     */
    @Override
    public void onResponse(JSONObject result) {
        loader.hideLoading();

        try {
            // A null result, a code other than 200, a missing key, or any exception from
            // showLanguages all end in the same no-languages message.
            if (result != null && result.getInt("response") == 200) {
                loader.showLanguages(result.getJSONArray("languages"));
            } else {
                loader.showMessage("Select Language", "No Languages available", R.drawable.loader_icon_code, false);
            }
        } catch (Exception e) {
            loader.showMessage("Select Language", "No Languages available", R.drawable.loader_icon_code, false);
        }
    }
}
