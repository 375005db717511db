/*
 * Holds the manage-friends screen state: the async friend list load, the location privacy flag,
 * the results of remove and share-setting requests, and an optional invite URL.
 */
package account.ui

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.vo.FriendsResponse

data class ManageFriendsState(
    val friends: Async<FriendsResponse> = Uninitialized,
    val keepLocationPrivate: Boolean = false,
    val removeResponse: Async<Unit> = Uninitialized,
    val setLocationShareResponse: Async<Unit> = Uninitialized,
    val addMeAsFriendUrl: String? = null
) : MavericksState
