/*
 * Season totals for a summary highlight, plus its footer text.
 */
package highlights

@Suppress("MemberVisibilityCanBePrivate")
data class HighlightStatSummary(
    val totalVertical: Double,
    val footerText: String,
    val days: Long,
    val runs: Long,
    val resortsVisited: Long,
    val timeOnRuns: Double
)
