// The unit system (app.units.UnitSystem) under the name these callers import from package measurement.
package measurement

typealias UnitSystem = app.units.UnitSystem
