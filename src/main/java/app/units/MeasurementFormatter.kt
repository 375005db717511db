package app.units

import android.icu.util.MeasureUnit
import app.stats2.MetricDirection
import app.stats2.MetricType
import com.zalmetix.slopes.ui.util.DistanceType
import com.zalmetix.slopes.ui.util.MetricLocalizer

/** A length's number and unit in the user's unit system, picked by what it measures (MetricLocalizer's rules). */
class MeasurementFormatter(metricType: MetricType) {
    private val localizer = MetricLocalizer(metricType)

    fun formatValue(meters: Double, direction: MetricDirection): String =
        localizer.stringValueForDistance(meters, DistanceType.valueOf(direction.name))

    fun unitLabel(direction: MetricDirection): MeasureUnit =
        localizer.metricForDistanceOfType(DistanceType.valueOf(direction.name))
}
