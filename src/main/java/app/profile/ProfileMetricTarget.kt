package app.profile

import app.stats2.MetricType

/** A view that shows profile metrics (altitude, distance) in the units of a metric type. */
interface ProfileMetricTarget {
    fun setMetricType(metricType: MetricType)
}
