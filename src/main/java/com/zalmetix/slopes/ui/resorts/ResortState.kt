/*
 * Holds the state of a resort screen as one immutable value: the resort and its loaded details,
 * bookmark, offline map and subscription flags, friends and their locations, the user's identity,
 * and map display settings. Because every field is a val, a change means producing a new copy
 * rather than editing this one. Details and friends are Async loads that begin Uninitialized.
 */
package com.zalmetix.slopes.ui.resorts

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.android.billingclient.api.ProductDetails
import com.zalmetix.slopes.db.Collective
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.vo.BeaconLocationResponse
import com.zalmetix.slopes.vo.FriendsResponse
import com.zalmetix.slopes.vo.MapStyle
import app.mapstatus.OfflineMapStatus as OfflineMapDownloadStatus
import com.zalmetix.slopes.vo.ResortDetail

/**
 * Every field has a default, so ResortState() with no arguments is a usable starting state: no
 * resort or location. Toggles such as showLiveStatus, showAmenities, hideClosedRuns and
 * mapFollowsDarkMode start true, while premium and availability flags start false.
 */
data class ResortState(
    val resort: Resort? = null,
    val resortDetails: Async<ResortDetail> = Uninitialized,
    val isBookmarked: Boolean = false,
    val offlineMapDownloadStatuses: Map<String, OfflineMapDownloadStatus> = emptyMap(),
    val hasCachedTrailMap: Boolean = false,
    val canViewDetails: Boolean = true,
    val subscriptionProduct: ProductDetails? = null,
    val isEligibleForTrial: Boolean = false,
    val isInTrial: Boolean = false,
    val canViewLiveStatus: Boolean = false,
    val limitPremiumData: Boolean = false,
    val friendsResponse: Async<FriendsResponse> = Uninitialized,
    val collectives: List<Collective> = emptyList(),
    val isMarketingDemo: Boolean = false,
    val hasViewedForecast: Boolean = false,
    val userId: String = "",
    val userInitials: String = "",
    val userAvatarUrl: String? = null,
    val userLocation: Location? = null,
    val mapStyle: MapStyle? = null,
    val mapFollowsDarkMode: Boolean = true,
    val showMapsIn3d: Boolean = false,
    val mapsIn3dAvailable: Boolean = false,
    val friendSharingEnabled: Boolean = false,
    val friendLocations: List<BeaconLocationResponse> = emptyList(),
    val showFriendsOnMaps: Boolean = true,
    val showLiveStatus: Boolean = true,
    val showAmenities: Boolean = true,
    val hideClosedRuns: Boolean = true,
    val paperMapsAvailable: Boolean = false,
    val offlineMapsAvailable: Boolean = false,
    val hasPremiumMaps: Boolean = false,
    val mapOptionsEnabled: Boolean = false,
    /** Why the resort could not be loaded (its slug matched none), shown once by the screen. */
    val loadError: Throwable? = null
) : MavericksState
