/*
 * Holds everything one upcoming-trip screen displays, as a single immutable Mavericks state: the
 * trip, its friends and resorts as asynchronous loads, what the user may do, subscription and
 * trial status, map display preferences, friends' shared locations and the current user's identity
 * and position. Being a data class, it is changed only by creating an altered copy, and each
 * default describes the screen before anything has loaded.
 */
package com.zalmetix.slopes.ui.trip

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.android.billingclient.api.ProductDetails
import com.zalmetix.slopes.db.Friend
import com.zalmetix.slopes.db.Trip
import com.zalmetix.slopes.db.vo.ResolvedMapping
import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.vo.BeaconLocationResponse
import com.zalmetix.slopes.vo.MapStyle

/**
 * Loads and the leave and remove actions start as Uninitialized, and most permission flags start
 * false. canViewDetails and several map toggles, such as showing friends, live status and
 * amenities and hiding closed runs, start true. mappings and friendLocations are plain lists, not
 * Async, so they carry no loading or failure state.
 */
data class UpcomingTripState(
        val trip: Async<Trip> = Uninitialized,
        val friends: Async<List<Friend>> = Uninitialized,
        val resorts: Async<List<UpcomingTripResort>> = Uninitialized,
        val focusedResort: UpcomingTripResort? = null,
        val mappings: List<ResolvedMapping> = listOf(),

        val hasViewedForecast: Boolean = false,

        val canInviteFriends: Boolean = false,
        val canRemoveFriend: Boolean = false,
        val canEdit: Boolean = false,
        val canLeave: Boolean = false,
        val canRemove: Boolean = false,
        val leaving: Async<Boolean> = Uninitialized,
        val removedSuccess: Async<Boolean> = Uninitialized,

        val canViewDetails: Boolean = true,

        val subscriptionProduct: ProductDetails? = null,
        val isEligibleForTrial: Boolean = false,
        val isInTrial: Boolean = false,
        val canViewLiveStatus: Boolean = false,
        val limitPremiumData: Boolean = false,

        val mapStyle: MapStyle? = null,
        val mapFollowsDarkMode: Boolean = true,
        val showMapsIn3d: Boolean = false,
        val mapsIn3dAvailable: Boolean = false,

        val friendSharingEnabled: Boolean = false,
        val showFriendsOnMaps: Boolean = true,
        val showLiveStatus: Boolean = true,
        val showAmenities: Boolean = true,
        val hideClosedRuns: Boolean = true,

        val friendLocations: List<BeaconLocationResponse> = listOf(),

        val userId: String = "",
        val userInitials: String = "",
        val userAvatarUrl: String? = null,
        val userLocation: Location? = null,
) : MavericksState
