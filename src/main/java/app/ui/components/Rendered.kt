/*
 * Bundles a list of items with a border color and a unit system.
 */
package app.ui.components

import app.units.UnitSystem

data class Rendered<T>(
    val items: List<T>,
    val borderColor: Int,
    val metricType: UnitSystem
)
