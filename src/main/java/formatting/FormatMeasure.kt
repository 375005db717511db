package formatting

import android.icu.util.MeasureUnit
import app.stats2.MetricDirection
import units.UnitFormatter

/** A length in metres as the formatter's number followed by its unit's symbol, e.g. "1,200 ft". */
fun formatMeasure(formatter: UnitFormatter, meters: Double, direction: MetricDirection): String {
    val symbol = when (formatter.unitFor(direction)) {
        MeasureUnit.KILOMETER -> "km"
        MeasureUnit.MILE -> "mi"
        MeasureUnit.FOOT -> "ft"
        else -> "m"
    }
    return "${formatter.value(meters, direction)} $symbol"
}
