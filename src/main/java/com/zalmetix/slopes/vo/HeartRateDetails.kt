/*
 * Groups heart-rate summary figures with the time series of samples.
 */
package com.zalmetix.slopes.vo

data class HeartRateDetails(
    val restingBpm: Double,
    val range: Double,
    val minBpm: Double,
    val maxBpm: Double,
    val series: List<HeartRateDatum>,
) {
    companion object {
        /**
         * Returns a placeholder with every number zero and an empty sample series.
         */
        fun empty() = HeartRateDetails(
            restingBpm = 0.0,
            range = 0.0,
            minBpm = 0.0,
            maxBpm = 0.0,
            series = emptyList(),
        )
    }
}
