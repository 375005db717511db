package app.settings

import C2.b_2

/**
 * Each new authorization result replaces the previous one outright.
 */
fun GarminSettingsReducer(garminSettingsState: GarminSettingsState, result: b_2<String>) = garminSettingsState.copy(authorizeUrl = result)

fun GarminDisconnectReducer(
    garminSettingsState: GarminSettingsState,
    async: b_2<Unit>
): GarminSettingsState {
    return garminSettingsState.copy(garminDisconnectedResponse = async)
}
