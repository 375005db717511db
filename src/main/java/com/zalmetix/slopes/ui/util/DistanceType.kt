package com.zalmetix.slopes.ui.util

/** What a length measures; it decides the unit a distance is shown in. */
enum class DistanceType {
    HORIZONTAL,
    VERTICAL,
    ALTITUDE,
    SEASON_VERTICAL,
    LIFETIME_VERTICAL,
}

/**
 * The unit system: metric (km, m, km/h), imperial (mi, ft, mph) or British (mi and mph for
 * distances and speeds, metres for heights). The same enum as the settings' MetricType.
 */
typealias DistanceMetricType = app.stats2.MetricType
