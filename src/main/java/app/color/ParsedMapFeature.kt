package app.color

/** A polygon read from a GeoJSON file with its category, name and colour (0xRRGGBB, null for none). */
data class ParsedMapFeature(
    val polygon: Polygon2,
    val category: String?,
    val name: String?,
    val color: Int?,
)
