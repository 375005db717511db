/*
 * Writes a segment's times for KML. Kind 0 adds begin and end nodes, which kinds 2 and 3 fill from
 * segment.start and segment.end. Kind 1, the default of the secondary constructor, writes the data
 * for each point.
 */
package app.backup2

import librarymembers.*
import app.activity3.Action
import app.altitude.LocationSample
import java.time.format.DateTimeFormatter
import writers.ElementWriter

class SegmentTimeWriter(private val formatter: DateTimeFormatter, private val segment: Action, val kind: Int) : Function1<Qd.j_2, Unit> {

    /**
     * Takes the segment first and always builds kind 1.
     */
    constructor(segment: Action, formatter: DateTimeFormatter) : this(formatter, segment, 1)

    override fun invoke(node: Qd.j_2) {
        when(kind) {
            0 -> {
                node.f("begin", arrayOf(), SegmentTimeWriter(formatter, segment, 2))
                node.f("end", arrayOf(), SegmentTimeWriter(formatter, segment, 3))
            }
            1 -> {
                // All when nodes come before all gx:coord nodes, and both follow gpsData order, so
                // the nth of each describes the same point; merging the two loops would interleave
                // them.
                segment.gpsData.forEach { location ->
                    node.f("when", arrayOf(), TimeWriter(formatter, location, 1))
                }
                segment.gpsData.forEach { location ->
                    val point = location as LocationSample
                    val coordinate = point.toCoordinate()
                    node.f("gx:coord", arrayOf(), ElementWriter(6, coordinate, point))
                }
            }
            2 -> {
                node.h(formatter.format(segment.start))
            }
            else -> {
                node.h(formatter.format(segment.end))
            }
        }
    }
}
