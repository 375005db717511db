package app.settings

import com.airbnb.mvrx.Async

/**
 * Each new authorization result replaces the previous one outright.
 */
fun GarminSettingsReducer(garminSettingsState: GarminSettingsState, result: Async<String>) = garminSettingsState.copy(authorizeUrl = result)

fun GarminDisconnectReducer(
    garminSettingsState: GarminSettingsState,
    async: Async<Unit>
): GarminSettingsState {
    return garminSettingsState.copy(garminDisconnectedResponse = async)
}

/**
 * Puts a request's Async result into an account screen's state, by kind: 11 the profile save
 * (its avatar upload), 13 the location sharing switch, 16 loading the groups.
 */
class GarminSettingsReducer(private val kind: Int) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: Any?, async: Any?): Any? = when (kind) {
        11 -> (state as account.ui.EditProfileState).copy(avatarUpload = async as com.airbnb.mvrx.Async<Unit>)
        13 -> (state as account.ui.ManageFriendsState).copy(setLocationShareResponse = async as com.airbnb.mvrx.Async<Unit>)
        16 -> (state as account.ui.ManageGroupsState).copy(groupsResponse = async as com.airbnb.mvrx.Async<com.zalmetix.slopes.vo.GroupsResponse>)
        else -> throw IllegalArgumentException("GarminSettingsReducer kind $kind")
    }
}
