package app.logbook.timeline2

/**
 * Which corners of a timeline action view are rounded: all of them, or only those on the left or
 * the right side (the other side stays square where the view joins its neighbour).
 */
enum class AnchorSide {
    ALL,
    LEFT,
    RIGHT,
}
