/*
 * Writes one KML Style per activity type as nested nodes. The style sets its id and adds LineStyle
 * and PolyStyle, each of which hands its color node to another StyleWriter. Colors are fixed hex
 * strings chosen by type: XC and LIFT each have their own, and every other type shares one.
 */
package app.backup2

import librarymembers.*
import app.logbook.timeline2.SlopesCallbacks
import app.model.ActivityType2

/**
 * Writes a KML style; [kind] selects the part: 1 the style itself, 2 the line style,
 * 3 the polygon style, 4 the line color and 0 the polygon color.
 */
class StyleWriter(val activityType: ActivityType2, private val exporter: KmzExporter, val kind: Int) : Function1<Qd.j_2, Unit> {

    /**
     * Defaults to kind 1, the whole style, which is how KmlDocumentWriter uses it.
     */
    constructor(activityType: ActivityType2, exporter: KmzExporter) : this(activityType, exporter, 1)

    override fun invoke(node: Qd.j_2) {
        when (kind) {
            0 -> {
                // KML colors run alpha, blue, green, red, so the fills for XC and the default
                // types reuse their line colors with alpha 26 instead of ff.
                node.h(
                    when (activityType) {
                        ActivityType2.XC -> "26938e8e"
                        ActivityType2.LIFT -> "26262626"
                        else -> "26b96c20"
                    }
                )
            }
            1 -> {
                // For a type whose rawValue is "run", the id becomes "runLine".
                Qd.j_2.d(node, "id", "${activityType.rawValue}Line")
                node.f("LineStyle", arrayOf(), StyleWriter(activityType, exporter, 2))
                node.f("PolyStyle", arrayOf(), StyleWriter(activityType, exporter, 3))
            }
            2 -> {
                node.f("color", arrayOf(), StyleWriter(activityType, exporter, 4))
                node.f("width", arrayOf(), SlopesCallbacks(20))
            }
            3 -> {
                node.f("color", arrayOf(), StyleWriter(activityType, exporter, 0))
            }
            else -> {
                // Kind 4 and any kind not listed above land here and get the opaque line color.
                node.h(
                    when (activityType) {
                        ActivityType2.XC -> "ff938e8e"
                        ActivityType2.LIFT -> "ff000000"
                        else -> "ffb96c20"
                    }
                )
            }
        }
    }
}
