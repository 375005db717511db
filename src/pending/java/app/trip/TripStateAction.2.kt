package app.trip

// The rest of TripStateAction.kt: the trip friend picker's selection update and the past trip's
// friend actions, which no built screen calls (TripFriendSelectionViewModel/State, FriendRequestSource,
// sendFriendRequest, PastTripFragment.friendRequester and OneArgFunction kind 9 exist nowhere).
// Verbatim; each goes back into TripStateAction.kt once a caller builds it.
// import app.bridge2.withState
// import app.cancel.OneArgFunction
// import app.db.Trip
// import app.edit.OnlineFriendSelection
// import app.friends.FriendAction
// import app.friends.FriendRequestSource
// import app.requests.sendFriendRequest
// import app.resort.SetStateFunction
// import app.search.SortComparator
// import com.zalmetix.slopes.ui.trip.PastTripFragment
// import com.zalmetix.slopes.vo.OnlineFriend

// // Offers the friends not yet on the trip, keeping any earlier selection, sorted.
// fun updateFriendSelections(
//     friends: List<OnlineFriend>,
//     viewModel: TripFriendSelectionViewModel,
//     trip: Trip,
//     state: TripFriendSelectionState,
// ): Unit {
//     // Friends already on the trip are never offered again.
//     val available = friends.filter { !trip.friendIds.contains(it.id) }
//     // Each selection is matched by friend id. New friends start unselected, and selections for
//     // friends no longer available are dropped.
//     val selections = available.map { friend ->
//         val existing = state.selections.firstOrNull { friend.id == it.friend.id }
//         OnlineFriendSelection(friend, existing?.selected ?: false)
//     }
//     val sorted = selections.sortedWith(SortComparator(16))
//     // The whole selection list is replaced, not merged.
//     viewModel.setState(SetStateFunction(sorted, 13))
//     return Unit
// }
//
// fun handleFriendAction(
//     fragment: PastTripFragment,
//     friendId: String,
//     friendName: String,
//     action: FriendAction,
// ): Unit {
//     when (action) {
//         FriendAction.COMPARE_TOTALS -> {
//             withState(fragment.viewModel, OneArgFunction(9, friendId, fragment))
//         }
//         FriendAction.SEND_FRIEND_REQUEST -> {
//             fragment.sendFriendRequest(
//                 fragment.friendRequester,
//                 friendId,
//                 friendName,
//                 FriendRequestSource.TRIP.analyticsSource,
//             )
//         }
//         // These actions are ignored from a past trip.
//         FriendAction.COMPARE_RUNS, FriendAction.SEARCH_ACTIVITIES -> Unit
//     }
//     return Unit
// }
