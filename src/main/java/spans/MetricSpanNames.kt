package spans

import android.text.SpannableStringBuilder
import app.stats2.MetricDirection
import app.stats2.MetricType
import com.zalmetix.slopes.ui.util.DistanceType
import com.zalmetix.slopes.ui.util.appendDistance

/** Appends a length measured in [direction] in the [metricType]'s unit (ui.util's appendDistance). */
fun SpannableStringBuilder.appendMetric(value: Number, direction: MetricDirection, metricType: MetricType, unitFontScale: Float, includeUnit: Boolean) =
    appendDistance(value, DistanceType.valueOf(direction.name), metricType, unitFontScale, includeUnit)
