/*
 * Stand-in for the device camera and its QR decoder, which can't be had here. Whoever plays the
 * camera (a test, the launcher) calls scan(text) as if a code with that text were in view: the
 * open scan dialog gets it, or, when none is open, the next one that opens.
 */
package scanner;

public final class QrCamera {
    private static String next;
    private static QrScanDialogBase open;

    private QrCamera() {
    }

    /** The camera reads a code with this text. */
    public static synchronized void scan(String text) {
        if (open != null) {
            open.deliver(text);
        } else {
            next = text;
        }
    }

    static synchronized void open(QrScanDialogBase dialog) {
        open = dialog;
        if (next != null) {
            dialog.deliver(next);
            next = null;
        }
    }

    static synchronized void close(QrScanDialogBase dialog) {
        if (open == dialog) {
            open = null;
        }
    }
}
