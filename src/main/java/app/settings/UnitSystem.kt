package app.settings

/** The metric/imperial setting (app.stats2.MetricType) under the name the map info sheets use. */
typealias UnitSystem = app.stats2.MetricType
