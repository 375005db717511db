package app.common

/** Metric or imperial display units ([app.stats2.MetricType]) under the name the mapping info sheets use. */
typealias UnitSystem = app.stats2.MetricType
