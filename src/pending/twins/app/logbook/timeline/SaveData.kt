/*
 * Groups an activity edit with optional resort actions, split overrides and recording override.
 */
package app.logbook.timeline

import app.activity2.ActionLookup
import app.activity2.ActivityEdit

data class SaveData(
  val edit: ActivityEdit,
  val newActions: List<ActionLookup>?,
  val splitOverrides: SplitOverrides?,
  val splitActivityInfo: RecordingOverride?
)
