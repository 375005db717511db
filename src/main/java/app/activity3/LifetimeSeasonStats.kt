/*
 * Holds one row of lifetime season totals; avgDays is nullable.
 */
package app.activity3

data class LifetimeSeasonStats(
    val seasonCount: Long,
    val maxDays: Long,
    val avgDays: Double?
)
