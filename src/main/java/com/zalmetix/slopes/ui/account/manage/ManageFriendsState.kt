/*
 * Holds the immutable Mavericks state of the manage-friends screen: the friends list, the
 * location-privacy flag, an optional invite URL, and the progress of the remove and location-share
 * requests.
 */
package com.zalmetix.slopes.ui.account.manage

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.vo.DataAccountResponse
import com.zalmetix.slopes.vo.FriendsResponse
import com.zalmetix.slopes.vo.OnlineFriend

data class ManageFriendsState(
  val friends: Async<List<OnlineFriend>> = Uninitialized,
  val keepLocationPrivate: Boolean = false,
  val removeResponse: Async<FriendsResponse> = Uninitialized,
  val setLocationShareResponse: Async<DataAccountResponse> = Uninitialized,
  val addMeAsFriendUrl: String? = null,
): MavericksState
