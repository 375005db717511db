/*
 * Pairs an online friend with the map coordinate and recording state shown for them.
 */
package app.map.friends

import app.records.RecordingState
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.OnlineFriend

data class FriendLocation(val friend: OnlineFriend, val location: LocationCoordinate2D, val status: RecordingState)
