/*
 * Immutable holder for a ride verdict, pin position and label, firmness trail, and placeholder
 * flags.
 */
package app.snow.forecast

internal data class HowItRidesModel(
    val verdictText: String?,
    val pinPosition: Double?,
    val firmnessTrail: List<Float>,
    val isShortOnVotes: Boolean,
    val pinLabel: String?,
    val thinCoverText: String?,
    val isPlaceholder: Boolean,
)
