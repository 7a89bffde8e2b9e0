package base;

/**
 * A page in the tablet shell's column stack: told when a column covers it and when it is on top again.
 */
public interface StackFragment {
    void onColumnShown();

    void onColumnHidden();
}
