/*
 * Ready-to-show stat items with their border colour and metric type.
 */
package app.ui.widgets

import app.stats2.MetricType

data class RenderedMetrics(val items: List<StatItem>, val borderColor: Int, val metricType: MetricType) {
    override fun toString(): String = "Rendered(items=$items, borderColor=$borderColor, metricType=$metricType)"
}
