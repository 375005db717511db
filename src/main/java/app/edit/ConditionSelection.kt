/*
 * Pairs a snow surface condition with whether it is currently selected.
 */
package app.edit

import app.records.SnowSurface

data class ConditionSelection(
  val condition: SnowSurface,
  val selected: Boolean
)
