/*
 * Pairs an online friend with a location; the Condition holds only when sourceIsMap is true.
 */
package app.filter

import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.OnlineFriend

data class SearchFriend(val friend: OnlineFriend, val location: LocationCoordinate2D, val sourceIsMap: Boolean) : Condition() {
    override fun isSatisfied(): Boolean = sourceIsMap
}
