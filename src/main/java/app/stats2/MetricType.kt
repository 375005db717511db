package app.stats2

/**
 * The unit system the user picked, in the order the settings list offers them.
 */
enum class MetricType {
    IMPERIAL,
    METRIC,
    BRITISH,
}
