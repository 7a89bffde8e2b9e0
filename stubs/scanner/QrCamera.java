/*
 * Stand-in for the device camera and its QR decoder, which can't be had here: whatever text is put
 * in front of it with show() is what the next scan dialog reads.
 */
package scanner;

public final class QrCamera {
    private static String inView;

    private QrCamera() {
    }

    /** Puts a code in front of the camera. */
    public static void show(String text) {
        inView = text;
    }

    /** The code in view, taken away once read; null when there is none. */
    static String read() {
        String text = inView;
        inView = null;
        return text;
    }
}
