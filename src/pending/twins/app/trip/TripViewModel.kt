/*
 * Holds the invite-to-trip screen state. At construction it builds a friends flow from a SQL
 * query, combines it with the observed trip, and feeds the result into the state through
 * TripStateReducer(12). It also pipes the sync manager's state in through TripStateReducer(13).
 * getTripName reads the loaded trip's name and flags an error when it is unusable. The companion
 * factory builds instances from providers held by the hosting InviteToTripActivity.
 */
package app.trip

import librarymembers.*
import db.RowMapper
import app.db.Trip
import errors.ErrorReducer
import flows.FlowStep
import share.ShareDirector
import states.TripStateReducer
import store.DefaultFriendStore
import store.DefaultTripFacade
import store.FriendFlow
import app.activity.FriendStore
import store.TripFacade
import store.TripFriendsCombiner
import sync.DefaultSyncManager
import app.sync.SyncManager

class TripViewModel(
    initialState: InviteToTripState,
    val tripFacade: TripFacade,
    friendStore: FriendStore,
    syncManager: SyncManager,
    val shareDirector: ShareDirector,
) : M2.g<InviteToTripState>(initialState) {
    /**
     * Captured once from the initial state; the trip observation below uses this value.
     */
    val tripId: String? = initialState.tripId

    init {
        val queries = (friendStore as DefaultFriendStore).friendQueries
        // The query joins friendship to friend and sorts with COLLATE NOCASE, so names arrive
        // alphabetically regardless of case.
        val friendsQuery = u2.r_2.d0(
            k8.u0_2.b(
                1875244194,
                arrayOf("friend", "friendship"),
                queries.driver as J2.g,
                "Friend.sq",
                "selectFriends",
                "SELECT friend.id, friend.name, friend.short_name, friend.avatar, friend.has_premium FROM friendship\nJOIN friend ON friend.id = friendship.friend_id\nORDER BY friend.name COLLATE NOCASE",
                RowMapper(14),
            ),
        )
        val friends = FriendFlow(u2.r_2.T(friendsQuery, td.e_2.t), 5)
        val v = (tripFacade as DefaultTripFacade).observeTrip(tripId)
        // Trip and friend updates are merged so the reducer sees both together.
        val combined = M2.V_2(v, friends, TripFriendsCombiner(3, null, 4))
        M2.O_2.c(this, nd.s_2(combined, FlowStep(this, null, 27), 3), TripStateReducer(12))
        val syncState = (syncManager as DefaultSyncManager).syncState
        M2.O_2.k(this, nd.S_2(syncState), TripStateReducer(13))
    }

    // Returns the trip's name; reports an error in the state when it is missing or blank.
    fun getTripName(state: InviteToTripState): kotlin.String? {
        val ct = state.trip
        val name: kotlin.String? = if (ct is M2.h0_2<*>) {
            ((ct.c as rb.l_2<*, *>).t as Trip).name
        } else {
            null
        }
        // For example, a name of "  " counts as missing: the error reducer runs and the blank name
        // is still returned, so callers must check it themselves.
        if (name != null && !name.isBlank()) {
            return name
        }
        setState(ErrorReducer(23))
        return name
    }

    companion object TripViewModelFactory : M2.Y_2<TripViewModel, InviteToTripState> {
        override fun create(
            viewModelContext: M2.k0_2,
            state: InviteToTripState,
        ): TripViewModel {
            // The context's activity must be an InviteToTripActivity, otherwise the cast throws
            // ClassCastException.
            val vmFactory = ((viewModelContext as M2.n).d() as InviteToTripActivity).vmFactory
            val providers = vmFactory.delegateFactory
            // Each dependency comes from its provider's get() at the moment this view model is
            // created.
            return TripViewModel(
                initialState = state,
                tripFacade = providers.tripFacadeProvider.get(),
                friendStore = providers.friendStoreProvider.get(),
                syncManager = providers.syncManagerProvider.get(),
                shareDirector = providers.shareDirectorProvider.get(),
            )
        }
    }
}
