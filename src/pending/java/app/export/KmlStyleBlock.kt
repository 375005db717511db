package app.export

import app.records.ActivityType
import xml.KmlBuilder

/** Builds the KML line and polygon styles of one activity type, selected by [kind]. */
class KmlStyleBlock(val exporter: KmlExporter, val activityType: ActivityType, val kind: Int) : (Any?) -> Any? {

    /**
     * Defaults to kind 1, the Style root holding both line and polygon styles.
     */
    constructor(activityType: ActivityType, exporter: KmlExporter) : this(exporter, activityType, 1)

    override fun invoke(input: Any?): Any? {
        val builder = input as KmlBuilder
        return when (kind) {
            0 -> {
                // Polygon fill color, KML aabbggrr
                builder.text(
                    when (activityType.ordinal) {
                        0 -> "26938e8e"
                        1 -> "26262626"
                        else -> "ffb96c20"
                    }
                )
                Unit
            }
            1 -> {
                // The id is the raw value plus "Line"; raw value "run" gives "runLine".
                builder.attribute("id", activityType.rawValue + "Line")
                builder.element("LineStyle", emptyArray(), KmlStyleBlock(exporter, activityType, 2))
                builder.element("PolyStyle", emptyArray(), KmlStyleBlock(exporter, activityType, 3))
                Unit
            }
            2 -> {
                builder.element("color", emptyArray(), KmlStyleBlock(exporter, activityType, 4))
                // Kind 6 writes a fixed width of "2".
                builder.element("width", emptyArray(), GpxXmlBlock(6))
                Unit
            }
            3 -> {
                builder.element("color", emptyArray(), KmlStyleBlock(exporter, activityType, 0))
                Unit
            }
            else -> {
                // Line color, KML aabbggrr
                builder.text(
                    when (activityType.ordinal) {
                        0 -> "ff938e8e"
                        1 -> "ff000000"
                        else -> "ffb96c20"
                    }
                )
                Unit
            }
        }
    }
}
