/*
 * Packages a navigation request to the compare-runs destination, pairing the action id with a
 * Bundle that holds the activity id array and an item index. Equality and hashing compare the
 * array by content, because Kotlin's data-class defaults compare arrays by identity.
 */
package app.logbook.timeline2

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalmetix.slopes.R

data class ActionNavToCompareRuns(
    val activityIds: Array<String>,
    val itemIndex: Int
) : NavDirections {

    /**
     * This navigation action id goes with the argument bundle built by arguments.
     */
    override val actionId: Int
        get() = R.id.action_nav_to_compareRuns

    /**
     * A new Bundle is built on every read, under the keys activityIds and itemIndex.
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putStringArray("activityIds", activityIds)
            result.putInt("itemIndex", itemIndex)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionNavToCompareRuns) return false

        if (!activityIds.contentEquals(other.activityIds)) return false
        if (itemIndex != other.itemIndex) return false

        return true
    }

    override fun hashCode(): Int {
        var result = activityIds.contentHashCode()
        result = 31 * result + itemIndex.hashCode()
        return result
    }
}
