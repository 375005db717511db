/*
 * Immutable Mavericks state holding the developer simulation toggles and the chosen GPS simulation
 * source, all defaulting to off or NONE.
 */
package account.state

import app.location.SimulationSource
import com.airbnb.mvrx.MavericksState

data class DeveloperOptionsState(
    val useSimulatedLocations: Boolean = false,
    val useSimulatedFriendLocations: Boolean = false,
    val useRealTimeSimulatedLocations: Boolean = false,
    val simulatedGpsSource: SimulationSource = SimulationSource.NONE
) : MavericksState
