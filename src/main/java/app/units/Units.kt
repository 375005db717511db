package app.units

/** The settings' energy unit under the name the older settings screens use. */
typealias EnergyUnit = app.stats2.EnergyType

/** The settings' unit system under the name the older settings screens use. */
typealias UnitSystem = app.stats2.MetricType
