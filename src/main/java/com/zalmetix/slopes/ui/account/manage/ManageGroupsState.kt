/*
 * Holds the immutable Mavericks state of the manage-groups screen: the groups fetch and the
 * leave-group request, each starting as Uninitialized, with the leave result kept as a raw OkHttp
 * ResponseBody.
 */
package com.zalmetix.slopes.ui.account.manage

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.vo.GroupsResponse
import okhttp3.ResponseBody

data class ManageGroupsState(
  val groupsResponse: Async<GroupsResponse> = Uninitialized,
  val leaveGroupResponse: Async<ResponseBody> = Uninitialized
): MavericksState
