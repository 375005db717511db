/*
 * Picks the exporter for a chosen ExportFormat and gives it the activity and location queries;
 * only the KMZ exporter also receives the lift queries.
 */
package app.backup2

import app.activity3.ActionQueries
import app.activity3.ActivityQueries
import app.activity3.NotificationQueries
import app.core.BaseHost
import export.gpx.GpxTrackExporter
import export.gpx.SimpleExporter

class ExporterFactory(
    private val activities: ActivityQueries,
    private val locations: ActionQueries,
    private val lifts: NotificationQueries
) {
    fun createExporter(type: ExportFormat): BaseHost {
        // This when has no else branch, so a new ExportFormat value will not compile until it gets
        // a branch here.
        return when (type) {
            ExportFormat.BACKUP -> BackupUriProvider(activities, locations)
            ExportFormat.KMZ -> KmzExporter(activities, locations, lifts)
            ExportFormat.GPX -> GpxTrackExporter(activities, locations)
            // Both JSON formats use SimpleExporter and differ only in the third argument, 0 for
            // lifts and 1 for tracks; each starts with an empty items list.
            ExportFormat.LIFTS_JSON -> SimpleExporter(activities, locations, 0).apply {
                items = emptyList()
            }
            ExportFormat.TRACK_JSON -> SimpleExporter(activities, locations, 1).apply {
                items = emptyList()
            }
        }
    }
}
