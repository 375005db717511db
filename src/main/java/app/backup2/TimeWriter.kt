/*
 * Writes a track point's timestamp. For any kind, it casts point to LocationSample, formats its
 * time with the given formatter and passes the text to node.h, so a point of another TrackPoint
 * type throws ClassCastException.
 */
package app.backup2

import librarymembers.*
import app.altitude.LocationSample
import app.altitude.TrackPoint
import java.time.format.DateTimeFormatter
import org.redundent.kotlin.xml.Node

class TimeWriter(private val formatter: DateTimeFormatter, private val point: TrackPoint, val kind: Int) : Function1<Node, Unit> {
    override fun invoke(node: Node) {
        when (kind) {
            0 -> {
                node.h(formatter.format((point as LocationSample).time))
            }

            else -> {
                node.h(formatter.format((point as LocationSample).time))
            }
        }
    }
}
