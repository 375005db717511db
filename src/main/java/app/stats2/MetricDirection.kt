package app.stats2

/**
 * What a length measures, which decides its display unit: a horizontal distance, a vertical drop,
 * an altitude, or a season's total vertical.
 */
enum class MetricDirection {
    HORIZONTAL,
    VERTICAL,
    ALTITUDE,
    SEASON_VERTICAL,
}
