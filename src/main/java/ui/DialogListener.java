package ui;

/**
 * The buttons of a {@link Dialog}: its id comes with each; negative returns true when handled.
 */
public interface DialogListener {
    void onPositive(Dialog dialog, int id, boolean checked);

    boolean onNegative(Dialog dialog, int id);
}
