package app.export

/**
 * The formats an activity exports to. ExporterFactory picks the exporter by ordinal: the app's own
 * activity file, KMZ, GPX with every action's points, then GPX of the cleaned and of the raw
 * recorded points.
 */
enum class ExportFormat {
    SLOPES,
    KMZ,
    GPX,
    GPX_CLEAN,
    GPX_RAW,
}
