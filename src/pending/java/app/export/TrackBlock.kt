package app.export

import app.activity.ActivityAction
import app.location.LocationFix
import app.location.LocationRecord
import java.time.format.DateTimeFormatter
import xml.KmlBuilder

/** Writes the time span and the gx:Track content of one action, selected by [kind]. */
class TrackBlock(val formatter: DateTimeFormatter, val action: ActivityAction, val kind: Int) : (Any?) -> Any? {

    /**
     * Defaults to kind 1, the gx:Track body.
     */
    constructor(action: ActivityAction, formatter: DateTimeFormatter) : this(formatter, action, 1)

    override fun invoke(input: Any?): Any? {
        val builder = input as KmlBuilder
        return when (kind) {
            0 -> {
                builder.element("begin", emptyArray(), TrackBlock(formatter, action, 2))
                builder.element("end", emptyArray(), TrackBlock(formatter, action, 3))
                Unit
            }
            1 -> {
                val locations: List<LocationFix> = action.locations
                // A gx:Track lists all timestamps first, then all coordinates
                for (location in locations) {
                    builder.element("when", emptyArray(), NameElementWriter(formatter, location, 1))
                }
                for (location in locations) {
                    val record = location as LocationRecord
                    val coordinate = record.coordinate()
                    builder.element("gx:coord", emptyArray(), SwitchLambda(0, coordinate, record))
                }
                Unit
            }
            2 -> {
                // The formatter's zone decides the written offset for both begin and end.
                builder.text(formatter.format(action.start))
                Unit
            }
            else -> {
                builder.text(formatter.format(action.end))
                Unit
            }
        }
    }
}
