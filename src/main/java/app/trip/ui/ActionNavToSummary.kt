/*
 * Carries an optional array of activity IDs to the summary destination, packing it into a Bundle
 * under the key activityIds.
 */
package app.trip.ui

import android.os.Bundle
import app.callbacks.NavAction
import com.zalmetix.slopes.R
import java.util.Arrays

data class ActionNavToSummary(
    val activityIds: Array<String>?
) : NavAction {
    override val actionId: Int get() {
        return R.id.action_nav_to_summary
    }

    override val arguments: Bundle get() {
        val result = Bundle()
        // A null array is still stored under the key, as a null value.
        result.putStringArray("activityIds", this.activityIds)
        return result
    }

    /**
     * Arrays are compared by content, as hashCode hashes the array contents.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if ((other == null) || (this::class != other::class)) return false
        other as ActionNavToSummary
        if (!activityIds.contentEquals(other.activityIds))
            return false
        return true
    }

    override fun hashCode(): Int {
        // A null array hashes to 0, and contentEquals treats two null arrays as equal, so actions
        // without IDs match.
        return Arrays.hashCode(this.activityIds)
    }
}
