/*
 * State for the groups screen: the async groups load and the result of leaving a group.
 */
package account.ui

import com.zalmetix.slopes.vo.GroupsResponse
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class ManageGroupsState(
    val groupsResponse: Async<GroupsResponse> = Uninitialized,
    val leaveGroupResponse: Async<Unit> = Uninitialized
) : MavericksState
