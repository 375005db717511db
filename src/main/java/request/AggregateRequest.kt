/*
 * Bundles the metrics, the optional time range and the data-origin set of a Health Connect
 * aggregate query, and compares requests by exactly those three values.
 */
package request

import androidx.health.connect.client.time.TimeRangeFilter

class AggregateRequest(
    val metrics: Set<*>,
    val timeRangeFilter: TimeRangeFilter?,
    val dataOriginFilter: Set<*>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != AggregateRequest::class.java) return false
        other as AggregateRequest
        return metrics == other.metrics &&
                timeRangeFilter == other.timeRangeFilter &&
                dataOriginFilter == other.dataOriginFilter
    }

    override fun hashCode(): Int {
        var result = metrics.hashCode()
        // A null time range hashes to 0, so requests that have none still hash the same way each
        // time.
        result = 31 * result + timeRangeFilter.hashCode()
        result = 31 * result + dataOriginFilter.hashCode()
        return result
    }
}
