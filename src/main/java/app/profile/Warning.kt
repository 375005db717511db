package app.profile

/**
 * Immutable record of a speed-loss stretch between two distances.
 */
data class Warning(
    val type: SpeedLossKind,
    val startDistance: Double,
    val endDistance: Double,
    val showIcon: Boolean
) {
}
