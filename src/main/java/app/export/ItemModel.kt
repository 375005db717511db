package app.export

/**
 * The formats the library's export menu writes items in: the file takes [extension] and the share
 * carries [getMimeType]. GPX_ROUTE writes lines as routes, GPX_TRACK as tracks.
 */
enum class ItemModel(val extension: String, private val mimeType: String) {
    GEOJSON("geojson", "application/geo+json"),
    GPX_ROUTE("gpx", "application/gpx+xml"),
    GPX_TRACK("gpx", "application/gpx+xml"),
    KML("kml", "application/vnd.google-earth.kml+xml"),
    ;

    fun getMimeType(): String = mimeType
}
