/*
 * Sets a node's text to the location's timestamp, formatted by the formatter passed in.
 * GpxTrackPointWriter applies it to the time element.
 */
package app.export

import com.zalmetix.slopes.location.Location
import java.time.format.DateTimeFormatter
import org.redundent.kotlin.xml.Node

internal class GpxTimeWriter(private val formatter: DateTimeFormatter,
                             private val timeSource: Location,
                             private val kind: Int,
) : Function1<Node, Unit> {

    override fun invoke(kml: Node) {
        val formatted: String = formatter.format(timeSource.timestamp)
        kml.text(formatted)
    }
}
