/*
 * Immutable state for the friend-location sheet; its defaults mean sharing is off and there are no
 * friends, no events and no invite link.
 */
package app.meltavio

import app.records.BeaconLocationResponse
import com.airbnb.mvrx.MavericksState
import com.zalmetix.slopes.vo.EventDetail

data class MeltaVioDialogState(
  val friendSharingEnabled: Boolean = false,
  val friendLocations: List<BeaconLocationResponse> = emptyList(),
  val events: List<EventDetail> = emptyList(),
  val addMeAsFriendUrl: String? = null,
) : MavericksState
