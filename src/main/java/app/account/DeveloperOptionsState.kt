/*
 * Immutable Mavericks state for the developer options screen. Every simulation toggle defaults to
 * off and the GPS source defaults to NONE.
 */
package app.account

import app.location.SimulationSource
import com.airbnb.mvrx.MavericksState

data class DeveloperOptionsState(
    val useSimulatedLocations: Boolean = false,
    val useSimulatedFriendLocations: Boolean = false,
    val useRealTimeSimulatedLocations: Boolean = false,
    val simulatedGpsSource: SimulationSource = SimulationSource.NONE,
) : MavericksState
