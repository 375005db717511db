package app.profile

/**
 * A stretch of an altitude profile where the rider loses speed, from [startDistance] to
 * [endDistance] metres along it; the graph hatches it by [type] and draws its icon when [showIcon].
 */
data class GraphWarning(
    val startDistance: Double,
    val endDistance: Double,
    val type: SpeedLossKind,
    val showIcon: Boolean,
)
