package app.map3

/** The screen edge a sheet or panel covers the map from. */
enum class MapEdge {
    BOTTOM,
    RIGHT,
    START,
}
