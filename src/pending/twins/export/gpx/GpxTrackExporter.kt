/*
 * Writes a GPX track with one trkseg per action, each holding that action's GPS points in order,
 * with times formatted by the given formatter.
 */
package export.gpx

import android.content.Context
import app.backup2.ExportFormat
import app.backup2.GpxExporterBase
import app.xml.GpxWriter
import app.xmlutil.XmlNodes
import java.time.format.DateTimeFormatter

class GpxTrackExporter(activity: Any?, points: Any?) : GpxExporterBase(activity, points) {
    override val format: ExportFormat
        get() = ExportFormat.GPX

    override fun supportsExtensions(context: Context): Boolean {
        // Extensions are reported as supported only when there is at least one action.
        return actions.isNotEmpty()
    }

    override fun writeTrack(root: GpxWriter, formatter: DateTimeFormatter) {
        actions.forEach { action ->
            val segment = XmlNodes.element("trkseg")
            action.gpsData.forEach { point -> segment.append(GpxExporterBase.trkpt(point, formatter)) }
            root.append(segment)
        }
    }
}
