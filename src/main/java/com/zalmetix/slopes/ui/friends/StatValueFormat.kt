package com.zalmetix.slopes.ui.friends

import app.stats2.MetricDirection
import app.stats2.MetricType
import app.stats2.StatType

/** A value that may be missing (a participant without an entry for this stat) shows as no text. */
internal fun StatType.formatted(value: Double?, metricType: MetricType, direction: MetricDirection, includeUnit: Boolean): CharSequence =
    if (value == null) "" else formatted(value, metricType, direction, includeUnit)
