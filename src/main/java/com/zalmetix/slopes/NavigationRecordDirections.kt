/*
 * Gives callers the action that goes to the record screen, with no arguments.
 */
package com.zalmetix.slopes

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class NavigationRecordDirections private constructor() {
    companion object {
        fun actionGlobalRecord(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_record)
    }
}
