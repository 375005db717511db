/*
 * Navigation to the compare-runs screen. It puts the activity ids, the item index (0 unless given)
 * and an optional friend id into a new Bundle on each read.
 */
package com.zalmetix.slopes.ui.logbook.summary

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalmetix.slopes.R

data class ActionNavToCompareRuns(
    val activityIds: Array<String>,
    val itemIndex: Int = 0,
    val friendId: String?
) : NavDirections {
    override val actionId = R.id.nav_logbook_action_compare_runs

    override val arguments: Bundle
        get() = Bundle().also {
            it.putStringArray("activityIds", activityIds)
            it.putInt("itemIndex", itemIndex)
            it.putString("friendId", friendId)
        }
}
