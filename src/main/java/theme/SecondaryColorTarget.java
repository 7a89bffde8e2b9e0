package theme;

/**
 * A view drawn in the theme's secondary colour, set by its screen.
 */
public interface SecondaryColorTarget {
    void setSecondaryColor(int color);
}
