package app.location

/**
 * Pairs a raw sensor accuracy code with its readable label.
 */
data class BarometerAccuracy(
    val value: Int,
    val name: String,
)
