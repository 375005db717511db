/*
 * Reducer for setState that replaces all four state fields from the view model's SlopesSettings,
 * so nothing from the prior state survives.
 */
package account.state


// Rebuilds the state from the current settings.
class StateUpdater(private val viewModel: DeveloperOptionsViewModel) :
    Function1<DeveloperOptionsState, DeveloperOptionsState> {
    override fun invoke(state: DeveloperOptionsState): DeveloperOptionsState {
        return with(viewModel.slopesSettings) {
            state.copy(
                useSimulatedLocations = isUseSimulatedLocations,
                useSimulatedFriendLocations = sharedPreferences.getBoolean("pref_use_simulated_friend_locations", false),
                useRealTimeSimulatedLocations = sharedPreferences.getBoolean("pref_use_real_time_simulated_locations", false),
                simulatedGpsSource = simulatedGpsSource
            )
        }
    }
}
