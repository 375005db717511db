package app.export

import com.zalmetix.slopes.location.Location
import java.time.format.DateTimeFormatter
import xml.KmlBuilder

internal class GpxTimeWriter(private val formatter: DateTimeFormatter,
                             private val timeSource: Location,
                             private val kind: Int,
) : Function1<KmlBuilder, Unit> {

    override fun invoke(kml: KmlBuilder) {
        val formatted: String = formatter.format(timeSource.timestamp)
        kml.text(formatted)
    }
}
