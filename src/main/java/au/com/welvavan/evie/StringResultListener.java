/*
 * Passes each string result, unchanged, straight to the loader's handleResult.
 */
package au.com.welvavan.evie;

import ui.StringCallback;

class StringResultListener implements StringCallback {
    final Loader loader;

    StringResultListener(Loader loader) {
        this.loader = loader;
    }

    @Override
    public void onResult(String result) {
        loader.handleResult(result);
    }
}
