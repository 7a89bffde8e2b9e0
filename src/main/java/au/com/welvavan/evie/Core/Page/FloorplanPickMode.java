package au.com.welvavan.evie.Core.Page;

/**
 * What a chosen floor plan item becomes: the current location, the destination, or the shown point.
 */
enum FloorplanPickMode {
    CURRENT,
    DESTINATION,
    POINT
}
