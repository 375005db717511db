/*
 * Gives the screen its only navigation action by forwarding to the shared global record action.
 */
package com.zalmetix.slopes.ui.resorts.map

import androidx.navigation.NavDirections
import com.zalmetix.slopes.NavigationRecordDirections

class ResortMapsFragmentDirections private constructor() {
  companion object {
    fun actionGlobalRecord(): NavDirections = NavigationRecordDirections.actionGlobalRecord()
  }
}
