/*
 * Writes one GPX track point. Latitude and longitude go in as attributes, then the elevation,
 * time, hdop and vdop elements are written, and an extensions element last when any option asks
 * for it.
 */
package app.export

import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.location.LocationCoordinate2D
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.redundent.kotlin.xml.Node
import xml.element

internal class GpxTrackPointWriter(private val location: LocationCoordinate2D,
                                   private val includeHdop: Boolean,
                                   private val includeVdop: Boolean,
                                   private val includeSpeed: Boolean,
                                   private val includeCourse: Boolean,
                                   private val elevationSource: Location,
                                   private val timeFormatter: DateTimeFormatter) : Function1<Node, Unit> {

    override fun invoke(kml: Node) {
        // Coordinates use seven decimals, so 46.1234567891 is written as "46.1234568".
        kml.attribute("lat", formatDecimal(location.latitude, 7))
        kml.attribute("lon", formatDecimal(location.longitude, 7))
        // The elements are written in the GPX point order (ele, time, hdop, vdop, extensions),
        // because the schema needs extensions last.
        kml.element("ele", arrayOf<Pair<String?, String>>()) { it.text(formatDecimal(elevationSource.altitude, 3)) }
        kml.element("time", arrayOf<Pair<String?, String>>(), GpxTimeWriter(timeFormatter, elevationSource, 0))
        val hdop = includeHdop
        if (hdop) {
            // Accuracy is divided by 5 before formatting, so 12.0 is written as 2.4; the
            // slopes:accuracy_horizontal extension carries the undivided value.
            kml.element("hdop", arrayOf<Pair<String?, String>>()) { it.text(formatDecimal(elevationSource.horizontalAccuracy / 5.0, 1)) }
        }

        val vdop = includeVdop
        if (vdop) {
            // vdop is also the vertical accuracy divided by 5, so 7.5 becomes "1.5".
            kml.element("vdop", arrayOf<Pair<String?, String>>()) { it.text(formatDecimal(elevationSource.verticalAccuracy / 5.0, 1)) }
        }

        // The extensions element is written when any of the four flags is set. hdop and vdop also
        // switch on the raw accuracy elements inside it.
        if (includeSpeed || includeCourse || hdop || vdop) {
            kml.element(
                "extensions",
                arrayOf(),
                GpxExtensionsWriter(includeSpeed, includeCourse, hdop, vdop, elevationSource)
            )
        }
    }

    companion object {
        /** [value] with [decimals] decimals and a '.' separator whatever the device locale. */
        @JvmStatic
        fun formatDecimal(value: Double, decimals: Int): String = String.format(Locale.US, "%.${decimals}f", value)
    }
}
