/*
 * Pairs an online friend with a location fix and a recording state, as an immutable value.
 * Equality and hash cover all three fields in the same order, so equal responses hash alike.
 */
package app.records

import app.location.LocationFix
import com.zalmetix.slopes.vo.OnlineFriend

class BeaconLocationResponse(val friend: OnlineFriend,
                             val location: LocationFix,
                             val status: RecordingState
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BeaconLocationResponse) return false

        if (friend != other.friend) return false
        if (location != other.location) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        var result = friend.hashCode()
        result = 31 * result + location.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String {
        return "BeaconLocationResponse(friend=$friend, location=$location, status=$status)"
    }


}
