/*
 * A search entry for an online friend at a given coordinate. It is always searchable, and it
 * includes the map only when it came from the map.
 */
package app.navigation

import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.OnlineFriend

data class FriendSearchItem(
    val friend: OnlineFriend,
    val location: LocationCoordinate2D,
    val sourceIsMap: Boolean
) : SearchState() {

    override fun isSearchable(): Boolean = true

    /**
     * Returns the constructor flag as is, so entries from other sources leave the map out.
     */
    override fun isIncludingMap(): Boolean = sourceIsMap

    // The always-true map flag takes part in the hash as a fourth component.
    override fun hashCode(): Int =
        ((friend.hashCode() * 31 + location.hashCode()) * 31 + sourceIsMap.hashCode()) * 31 + true.hashCode()

    override fun toString(): String =
        "SearchFriend(friend=$friend, location=$location, sourceIsMap=$sourceIsMap, includeMap=true)"
}
