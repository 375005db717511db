package app.hillshade

/**
 * How a map layer shows on a screen: fully, muted (drawn with lowered opacity), or not at all.
 */
enum class Visibility {
    VISIBLE,
    MUTED,
    HIDDEN,
}
