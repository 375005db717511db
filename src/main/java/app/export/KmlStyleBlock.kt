package app.export

import com.zalmetix.slopes.vo.ActionType
import org.redundent.kotlin.xml.Node
import xml.element

/** Builds the KML line and polygon styles of one action type, selected by [kind]. */
internal class KmlStyleBlock(val exporter: KmzExportProvider, val activityType: ActionType, val kind: Int) : (Node) -> Unit {

    /**
     * Defaults to kind 1, the Style root holding both line and polygon styles.
     */
    constructor(activityType: ActionType, exporter: KmzExportProvider) : this(exporter, activityType, 1)

    override fun invoke(input: Node) {
        val builder = input
        when (kind) {
            0 -> {
                // Polygon fill color, KML aabbggrr
                builder.text(
                    when (activityType.ordinal) {
                        0 -> "26938e8e"
                        1 -> "26262626"
                        else -> "26b96c20"
                    }
                )
            }
            1 -> {
                // The id is the raw value plus "Line"; raw value "Run" gives "RunLine".
                builder.attribute("id", activityType.rawValue + "Line")
                builder.element("LineStyle", emptyArray(), KmlStyleBlock(exporter, activityType, 2))
                builder.element("PolyStyle", emptyArray(), KmlStyleBlock(exporter, activityType, 3))
            }
            2 -> {
                builder.element("color", emptyArray(), KmlStyleBlock(exporter, activityType, 4))
                // A fixed line width of 2.
                builder.element("width", emptyArray()) { it.text("2") }
            }
            3 -> {
                builder.element("color", emptyArray(), KmlStyleBlock(exporter, activityType, 0))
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
            }
        }
    }
}
