/*
 * Immutable Mavericks state for the friend-location sheet: sharing flag, friends' locations,
 * events and optional add-friend link.
 */
package app.recordui

import com.airbnb.mvrx.MavericksState
import app.records.BeaconLocationResponse
import com.zalmetix.slopes.vo.EventDetail

data class MeltaVioDialogState(
   val friendSharingEnabled: Boolean = false,
   val friendLocations: List<BeaconLocationResponse> = emptyList(),
   val events: List<EventDetail> = emptyList(),
   val addMeAsFriendUrl: String? = null,
) : MavericksState
