package x0;

import android.content.Context;

/**
 * Keys of the texts that belong to one module of a template in the project's settings.
 */
public class TextFormatter {
    /** The key that AppConfig.getLocalisedText reads the module's texts under: "template.module". */
    public static String lookup(Context context, int template, int module) {
        return template + "." + module;
    }
}
