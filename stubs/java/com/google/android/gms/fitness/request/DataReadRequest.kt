// Stand-in for Google Play services Fitness read requests (com.google.android.gms.fitness.request
// .DataReadRequest; play-services-fitness is not served).
package com.google.android.gms.fitness.request

import com.google.android.gms.fitness.data.DataType
import java.util.concurrent.TimeUnit

class DataReadRequest private constructor(
    val dataTypes: List<DataType>,
    val startTimeMillis: Long,
    val endTimeMillis: Long,
    val bucketByActivityTypeMillis: Long?,
) {
    class Builder {
        private val types = ArrayList<DataType>()
        private var start = 0L
        private var end = 0L
        private var bucketMillis: Long? = null

        fun read(dataType: DataType) = apply { types.add(dataType) }
        fun setTimeRange(start: Long, end: Long, unit: TimeUnit) = apply {
            this.start = unit.toMillis(start)
            this.end = unit.toMillis(end)
        }
        fun bucketByActivityType(minDuration: Int, unit: TimeUnit) = apply { bucketMillis = unit.toMillis(minDuration.toLong()) }
        fun build(): DataReadRequest {
            check(types.isNotEmpty()) { "Must add at least one data type" }
            // A start equal to the end passes here; the Google Fit builder throws unless the end
            // comes after the start.
            check(start in 1..end) { "Invalid time range" }
            return DataReadRequest(types.toList(), start, end, bucketMillis)
        }
    }
}
