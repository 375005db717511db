/*
 * Function object that builds a LifetimeSeasonStats from two longs and an optional double, in that
 * order.
 */
package app.activity3

object MeasurementConstructorRef : Function3<Long, Long, Double?, LifetimeSeasonStats> {
    override operator fun invoke(
        a: Long,
        b: Long,
        c: Double?,
    ): LifetimeSeasonStats = LifetimeSeasonStats(a, b, c)
}
