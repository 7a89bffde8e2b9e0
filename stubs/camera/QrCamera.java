package camera;

/**
 * Stand-in for the device camera: holds the text of the QR code put in front of it (by a test or a
 * demo) until a scan dialog reads it.
 */
public final class QrCamera {
    private static String code;

    private QrCamera() {
    }

    public static synchronized void show(String text) {
        code = text;
    }

    /** The code in view, taken once; null when there is none. */
    public static synchronized String read() {
        String text = code;
        code = null;
        return text;
    }
}
