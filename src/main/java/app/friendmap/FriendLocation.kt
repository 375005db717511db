/*
 * Pairs one online friend with their map coordinate and recording state.
 */
package app.friendmap

import app.model.RecordingState
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.OnlineFriend

data class FriendLocation(
    val friend: OnlineFriend,
    val location: LocationCoordinate2D,
    val status: RecordingState
)
