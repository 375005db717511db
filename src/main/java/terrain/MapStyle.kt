package terrain

/** The height-map sources by kind: Mapterhorn (Terrarium tiles) and Mapbox (Terrain-RGB tiles). */
enum class MapStyle {
    MAPTERHORN,
    MAPBOX,
}
