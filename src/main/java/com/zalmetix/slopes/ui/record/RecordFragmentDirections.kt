/*
 * Supplies the record screen's navigation actions only through companion factories, since the
 * class can't be built; the global record action is passed on to NavigationRecordDirections.
 */
package com.zalmetix.slopes.ui.record

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalmetix.slopes.NavigationRecordDirections
import com.zalmetix.slopes.R

class RecordFragmentDirections private constructor() {
  private data class ActionNavToResortMaps(
    val resortId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_nav_to_resort_maps

    /**
     * A new Bundle is built on every read, so no caller shares or changes another's copy of the
     * arguments.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("resortId", this.resortId)
        return result
      }
  }

  companion object {
    fun actionGlobalRecord(): NavDirections = NavigationRecordDirections.actionGlobalRecord()

    fun actionNavToResortMaps(resortId: String): NavDirections = ActionNavToResortMaps(resortId)
  }
}
