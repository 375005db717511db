/*
 * GPX exporter built on the base exporter's queries. It reports the GPX format, includes
 * extensions only when there are actions, and writes each action's GPS points as one trkseg inside
 * the track node.
 */
package app.export.gpx

import android.content.Context
import app.db.ActionQueries
import app.db.ActivityQueries2
import app.export.ExportFormat
import app.export.GpxExporter as BaseGpxExporter
import java.time.format.DateTimeFormatter
import org.redundent.kotlin.xml.xml
import org.redundent.kotlin.xml.Node

class GpxExporter(activity: ActivityQueries2, locations: ActionQueries) : BaseGpxExporter(activity, locations) {

    override fun getFileType(): ExportFormat = ExportFormat.GPX

    override fun includesExtensions(context: Context): Boolean {
        return actions.isNotEmpty()
    }

    override fun writeTrack(trackBuilder: Node, isoDateFormatter: DateTimeFormatter) {
        // One track segment per action
        actions.forEach { action ->
            val trackSegment = xml("trkseg")
            // Points keep the order of gps_data, and an action with no points still adds an empty
            // segment.
            action.gps_data.forEach {
                trackSegment.addNode(buildTrackPoint(it, isoDateFormatter))
            }
            trackBuilder.addNode(trackSegment)
        }
    }

}
