package app.activity

/**
 * A bounding box of coordinates (GeoHelper.bounds): the south and north latitudes, the west and
 * east longitudes, also read as min/max latitude and longitude.
 */
data class ActivityMapping(
    val south: Double,
    val north: Double,
    val west: Double,
    val east: Double,
) {
    val minLat: Double get() = south
    val maxLat: Double get() = north
    val minLong: Double get() = west
    val maxLong: Double get() = east
}
