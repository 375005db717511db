package app.export

import app.location.Location2
import app.location.LocationFix
import java.time.format.DateTimeFormatter
import xml.KmlBuilder

internal class GpxTimeWriter(private val formatter: DateTimeFormatter,
                             private val timeSource: Location2,
                             private val kind: Int,
) : Function1<KmlBuilder, Unit> {

    override fun invoke(kml: KmlBuilder) {
        // The source must be a LocationFix, or this cast throws ClassCastException.
        val instant = (timeSource as LocationFix).time()
        val formatted: String = formatter.format(instant)
        kml.text(formatted)
    }
}
