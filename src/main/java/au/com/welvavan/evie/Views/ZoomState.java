package au.com.welvavan.evie.Views;

/**
 * What a TouchImageView is doing with its image at the moment.
 */
enum ZoomState {
    NONE, DRAG, ZOOM, FLING, ANIMATE_ZOOM
}
