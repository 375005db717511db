package app.forecast

/**
 * View model for the "How it Rides" section.
 */
data class HowItRidesModel(
    val verdictText: String?,
    val pinPosition: Double?,
    val firmnessTrail: List<Double?>,
    val isShortOnVotes: Boolean,
    val pinLabel: String?,
    val thinCoverText: String?,
    val isPlaceholder: Boolean
)
