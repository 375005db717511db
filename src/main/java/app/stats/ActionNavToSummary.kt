/*
 * Describes navigation to the summary screen, carrying activity IDs as a string array under
 * "activityIds"; equality and hashing follow the array contents.
 */
package app.stats

import android.os.Bundle
import com.zalmetix.slopes.R
import app.callbacks.NavAction

data class ActionNavToSummary(
    val activityIds: Array<String>,
) : NavAction {
    override val actionId = R.id.nav_to_summary

    /**
     * Builds a new Bundle on every read, so no two callers share one instance.
     */
    override val arguments: Bundle
        get() =
            Bundle().apply {
                putStringArray("activityIds", activityIds)
            }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionNavToSummary) return false

        // The array is compared by content, not by reference.
        if (!activityIds.contentEquals(other.activityIds)) return false

        return true
    }

    /**
     * Hashes by content to match equals, because a data class would otherwise hash the array by
     * reference.
     */
    override fun hashCode(): Int {
        return activityIds.contentHashCode()
    }
}
