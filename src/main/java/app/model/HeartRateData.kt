/*
 * Heart-rate summary values plus a series of integer samples; toString labels them
 * HeartRateDetails.
 */
package app.model

data class HeartRateData(val restingBpm: Double, val range: Double, val minBpm: Double, val maxBpm: Double, val series: List<Int>) {
    override fun toString(): String =
        "HeartRateDetails(restingBpm=$restingBpm, range=$range, minBpm=$minBpm, maxBpm=$maxBpm, series=$series)"
}
