package util;

/**
 * A page that wants the shell collapsed (full screen) while it is visible.
 */
public interface Collapsible {
    boolean isCollapsed();
}
