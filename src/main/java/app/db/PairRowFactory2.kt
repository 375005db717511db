package app.db

/**
 * Stateless mapper that passes three column values, unchanged and in order, to
 * LifetimeActivityStats.
 */
private object PairRowFactory2 : Function3<Long, Long, Double, LifetimeActivityStats> {
    override fun invoke(value1: Long, value2: Long, value3: Double): LifetimeActivityStats =
        LifetimeActivityStats(value1, value2, value3)
}
