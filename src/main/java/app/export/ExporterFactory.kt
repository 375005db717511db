/*
 * Builds the FileExporter for a requested ExportFormat. Every exporter gets the same activity and
 * settings queries, and only the KMZ exporter also gets the app queries.
 */
package app.export

import app.db.ActionQueries
import app.db.ActivityQueries2
import app.db.AppQueries
import app.export.gpx.GpxExporter
import app.export.gpx.TrackSegmentNode
import errors.InvalidSourceException

class ExporterFactory(private val repository: ActivityQueries2,
                      private val settings: ActionQueries,
                      private val dataSource: AppQueries,
) {

    fun createExporter(type: ExportFormat): FileExporter {
        // Dispatch uses the ordinal, so reordering the ExportFormat constants changes which
        // exporter each value gets.
        val i = type.ordinal
        val b = settings
        val a = repository
        when (i) {
            0 -> return BackupFileProvider(a, b)
            1 -> return KmzExportProvider(a, b, dataSource)
            2 -> return GpxExporter(a, b)
            3 -> {
                // Ordinals 3 and 4 both build a TrackSegmentNode and differ only in its third
                // argument. Each one starts with an empty segments list.
                val b_ = TrackSegmentNode(a, b, 0)
                b_.segments = emptyList<Any>()
                return b_
            }
            4 -> {
                val b_ = TrackSegmentNode(a, b, 1)
                b_.segments = emptyList<Any>()
                return b_
            }
            else -> {
                // Any ordinal above 4 throws instead of falling back to a default exporter.
                throw InvalidSourceException(15)
            }
        }
    }
}
