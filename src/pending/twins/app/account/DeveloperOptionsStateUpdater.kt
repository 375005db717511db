/*
 * Acts as a caseId-selected function for a developer options view model. Cases 0 and 1 request a
 * state update, and case 2 is the reducer that copies the settings' simulation values into
 * DeveloperOptionsState.
 */
package app.account

class DeveloperOptionsStateUpdater(private val viewModel: IntegrationsViewModel2, private val caseId: Int): (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (caseId) {
            0 -> {
                // The updater is cast to a state receiver lambda, which works because both are
                // one-argument functions at runtime. It is built with case 2, so setState runs the
                // else branch.
                viewModel.setState(DeveloperOptionsStateUpdater(viewModel, 2) as DeveloperOptionsState.() -> DeveloperOptionsState)
                Unit
            }
            1 -> {
                viewModel.setState(DeveloperOptionsStateUpdater(viewModel, 2) as DeveloperOptionsState.() -> DeveloperOptionsState)
                Unit
            }
            else -> {
                // p1 must be a DeveloperOptionsState or the cast throws. The friend and real-time
                // flags are read straight from shared preferences and default to false.
                val settings = viewModel.settings
                (p1 as DeveloperOptionsState).copy(useSimulatedLocations = settings.useSimulatedLocations, useSimulatedFriendLocations =
                settings.sharedPreferences.getBoolean("pref_use_simulated_friend_locations", false),
                    useRealTimeSimulatedLocations = settings.sharedPreferences.getBoolean("pref_use_real_time_simulated_locations", false),
                    simulatedGpsSource = settings.getSimulatedGpsSource())
            }
        }
    }
}
