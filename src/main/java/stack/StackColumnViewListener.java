package stack;

/**
 * Hears when the tablet shell's column stack grows or shrinks (the menu marks the open entry).
 */
public interface StackColumnViewListener {
    void onColumnsChanged(int count);
}
