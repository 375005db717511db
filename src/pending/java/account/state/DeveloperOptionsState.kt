package account.state

import app.altitude.SimulatedGpsSource
import app.flow.suspend.ViewState

/**
 * Defaults all off with no GPS source, until StateUpdater fills them from the settings.
 */
data class DeveloperOptionsState(
    val useSimulatedLocations: Boolean = false,
    val useSimulatedFriendLocations: Boolean = false,
    val useRealTimeSimulatedLocations: Boolean = false,
    val simulatedGpsSource: SimulatedGpsSource = SimulatedGpsSource.None
) : ViewState
