/*
 * Writes KML time and track elements for one action, with the block chosen by kind. Kind 1, the
 * default of the secondary constructor, writes the gx:Track timestamps and coordinates from
 * gps_data. Kind 0 writes begin and end children by nesting kinds 2 and 3, which print the action
 * start and end with the shared formatter.
 */
package app.export

import app.export.GpxTrackPointWriter.Companion.formatDecimal
import com.zalmetix.slopes.db.Action
import java.time.format.DateTimeFormatter
import org.redundent.kotlin.xml.Node
import xml.element

/** Writes the time span and the gx:Track content of one action, selected by [kind]. */
internal class TrackBlock(val formatter: DateTimeFormatter, val action: Action, val kind: Int) : (Node) -> Unit {

    constructor(action: Action, formatter: DateTimeFormatter) : this(formatter, action, 1)

    override fun invoke(input: Node) {
        val builder = input
        when (kind) {
            0 -> {
                builder.element("begin", emptyArray(), TrackBlock(formatter, action, 2))
                builder.element("end", emptyArray(), TrackBlock(formatter, action, 3))
            }
            1 -> {
                val locations = action.gps_data
                // A gx:Track lists all timestamps first, then all coordinates
                for (location in locations) {
                    builder.element("when", emptyArray()) { it.text(formatter.format(location.timestamp)) }
                }
                for (location in locations) {
                    val coordinate = location.coordinate
                    // gx:coord is "longitude latitude altitude", separated by spaces.
                    builder.element("gx:coord", emptyArray()) {
                        it.text(
                            formatDecimal(coordinate.longitude, 7) + " " +
                                formatDecimal(coordinate.latitude, 7) + " " +
                                formatDecimal(location.altitude, 3)
                        )
                    }
                }
            }
            2 -> {
                builder.text(formatter.format(action.start))
            }
            else -> {
                builder.text(formatter.format(action.end))
            }
        }
    }
}
