package app.color

/** A shape read from a map file (GeoJSON, GPX, KML) with its title, notes and colour (0xRRGGBB, null for none). */
data class ParsedMapFeature(
    val geometry: Geometry2,
    val title: String?,
    val body: String?,
    val colorInt: Int?,
)
