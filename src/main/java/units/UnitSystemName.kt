// The unit system (app.units.UnitSystem) under the name these callers import from package units.
package units

typealias UnitSystem = app.units.UnitSystem
