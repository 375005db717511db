// The unit energy is shown in (app.stats2.EnergyType) under the name the summary's fitness card imports.
package stats

typealias EnergyType = app.stats2.EnergyType
