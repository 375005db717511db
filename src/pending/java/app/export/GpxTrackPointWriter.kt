package app.export

import app.location.Location2
import app.util7.CommonUtils
import app.guide.SourceStateUpdater
import com.zalmetix.slopes.location.LocationCoordinate2D
import java.time.format.DateTimeFormatter
import xml.KmlBuilder

/**
 * Writes one GPX track point. Lat and lon are attributes; the children follow the GPX schema order
 * ele, time, hdop, vdop, extensions, and reordering them breaks validation.
 */
internal class GpxTrackPointWriter(private val location: LocationCoordinate2D,
                                   private val includeHdop: Boolean,
                                   private val includeVdop: Boolean,
                                   private val includeSpeed: Boolean,
                                   private val includeCourse: Boolean,
                                   private val elevationSource: Location2,
                                   private val timeFormatter: DateTimeFormatter) : Function1<KmlBuilder, Unit> {

    override fun invoke(kml: KmlBuilder) {
        // Seven decimals keep roughly centimetre precision, for example 46.1234567.
        KmlBuilder.attribute(kml, "lat", CommonUtils.formatDecimal(location.latitude, 7))
        KmlBuilder.attribute(kml, "lon", CommonUtils.formatDecimal(location.longitude, 7))
        kml.element("ele", arrayOf<Pair<String?, String>>(), SourceStateUpdater(elevationSource, 2))
        kml.element("time", arrayOf<Pair<String?, String>>(), GpxTimeWriter(timeFormatter, elevationSource, 0))
        val hdop = includeHdop
        if (hdop) {
            kml.element("hdop", arrayOf<Pair<String?, String>>(), SourceStateUpdater(elevationSource, 3))
        }

        val vdop = includeVdop
        if (vdop) {
            kml.element("vdop", arrayOf<Pair<String?, String>>(), SourceStateUpdater(elevationSource, 4))
        }

        // Extensions is written only when at least one child will be. hdop and vdop are passed on
        // so they also appear as slopes accuracy elements.
        if (includeSpeed || includeCourse || hdop || vdop) {
            kml.element(
                "extensions",
                arrayOf(),
                GpxExtensionsWriter(includeSpeed, includeCourse, hdop, vdop, elevationSource)
            )
        }
    }
}
