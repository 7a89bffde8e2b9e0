package common;

/**
 * Told when a tablet column is touched and so asks to be the focused one.
 */
public interface FocusRequestListener {
    void requestFocus();
}
