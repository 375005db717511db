/*
 * Groups one activity edit with its optional new actions and split details.
 */
package app.edit

import app.activity.ActivityEdit

data class SaveData(
  val edit: ActivityEdit,
  val newActions: List<*>?,
  val splitOverrides: SplitOverrides?,
  val splitActivityInfo: SplitActivityInfo?
)
