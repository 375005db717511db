/*
 * Holds a season count, a maximum day count and an optional average.
 */
package app.db

public data class LifetimeSeasonStats(
    public val seasonCount: Long,
    public val maxDays: Long,
    public val avgDays: Double?,
)
