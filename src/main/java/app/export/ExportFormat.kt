package app.export

/**
 * The formats an activity exports to. ExporterFactory picks the exporter by ordinal: the app's own
 * activity file, KMZ, GPX with every action's points, then GPX of the cleaned and of the raw
 * recorded points. [mimeType] is the type a share intent carries for the exported file.
 */
enum class ExportFormat(val mimeType: String) {
    SLOPES("application/octet-stream"),
    KMZ("application/vnd.google-earth.kmz"),
    GPX("application/gpx+xml"),
    GPX_CLEAN("application/gpx+xml"),
    GPX_RAW("application/gpx+xml"),
}
