/*
 * Immutable value holder for summary figures, with vertical and time on runs as Double and the
 * counts as Long.
 */
package app.highlights

data class HighlightStatSummary(
    val totalVertical: Double,
    val footerText: String,
    val days: Long,
    val runs: Long,
    val resortsVisited: Long,
    val timeOnRuns: Double,
)
