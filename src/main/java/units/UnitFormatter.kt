package units

import android.icu.util.MeasureUnit
import app.stats2.MetricDirection
import app.stats2.MetricType
import com.zalmetix.slopes.ui.util.DistanceType
import com.zalmetix.slopes.ui.util.MetricLocalizer

/** Shows lengths in the units of the user's unit system. */
class UnitFormatter(val metricType: MetricType) {
    val localizer = MetricLocalizer(metricType)

    /** The unit a length measuring [direction] is shown in. */
    fun unitFor(direction: MetricDirection): MeasureUnit = localizer.metricForDistanceOfType(direction.distanceType)

    /** The number alone, converted from metres. */
    fun value(meters: Double, direction: MetricDirection): String =
        localizer.stringValueForDistance(meters, direction.distanceType)

    /** The number alone, converted from metres (the SOS sheets add the unit's symbol). */
    fun format(meters: Double, direction: MetricDirection): String = value(meters, direction)
}

val MetricDirection.distanceType: DistanceType
    get() = when (this) {
        MetricDirection.HORIZONTAL -> DistanceType.HORIZONTAL
        MetricDirection.VERTICAL -> DistanceType.VERTICAL
        MetricDirection.ALTITUDE -> DistanceType.ALTITUDE
        MetricDirection.SEASON_VERTICAL -> DistanceType.SEASON_VERTICAL
    }
