package app.export.gpx

import android.content.Context
import app.export.ExportFormat
import app.export.GpxExporter as BaseGpxExporter
import app.util.xmlNode
import xml.KmlBuilder
import java.time.format.DateTimeFormatter

class GpxExporter(activity: Any, locations: Any) : BaseGpxExporter(activity, locations) {
    override val fileType: ExportFormat
        get() = ExportFormat.GPX

    /**
     * Extensions are written only when there is at least one action, so an activity with no
     * actions exports plain GPX.
     */
    override fun includesExtensions(context: Context): Boolean {
        return actions.isNotEmpty()
    }

    override fun writeTrack(builder: KmlBuilder, formatter: DateTimeFormatter) {
        // One track segment per action
        actions.forEach { action ->
            val trackSegment = xmlNode("trkseg")
            // An action with no GPS points still adds an empty trkseg element.
            action.gpsData.forEach {
                trackSegment.add(buildTrackPoint(it, formatter))
            }
            builder.add(trackSegment)
        }
    }

}
