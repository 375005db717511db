/*
 * Holds the immutable Mavericks state for the map search screen, gathering subscription
 * eligibility, display toggles, user identity, friend locations, resort and mapping data, live
 * lift, trail and gate statuses, terrain data, categorized search tokens, recent searches,
 * correction submissions and deep-link handling in one value. Changes are made by copying the data
 * class with new field values, so every field is read-only.
 */
package com.zalmetix.slopes.ui.mapping.search

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.android.billingclient.api.ProductDetails
import com.zalmetix.slopes.data.TerrainData
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.db.vo.ResolvedMapping
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.navigation.GateStatuses
import com.zalmetix.slopes.navigation.LiftStatuses
import com.zalmetix.slopes.navigation.ResortSearchResult
import com.zalmetix.slopes.navigation.ResortSearchToken
import app.filter.Condition as SearchHighlight
import com.zalmetix.slopes.navigation.TrailStatuses
import com.zalmetix.slopes.vo.BeaconLocationResponse
import okhttp3.ResponseBody

/**
 * Every property has a default, so the state can be built with no arguments. The four Async fields
 * start as Uninitialized and move through Mavericks' loading, success and fail states as their
 * requests run. The status fields and searchHighlight stay null until set. Search tokens are kept
 * in separate lists, one per category, so each group can be replaced without touching the others.
 */
data class MapSearchState(
    val isEligibleForTrial: Boolean = false,
    val subscriptionProduct: ProductDetails? = null,
    val canViewLiveStatus: Boolean = false,
    val limitPremiumData: Boolean = false,
    val mapFollowsDarkMode: Boolean = true,
    val showAmenities: Boolean = true,
    val showLiveStatus: Boolean = true,
    val hideClosedRuns: Boolean = true,
    val userId: String = "",
    val userInitials: String = "",
    val userAvatarUrl: String? = null,
    val friendLocations: List<BeaconLocationResponse> = listOf(),
    val resorts: Async<List<Resort>> = Uninitialized,
    val isSearchingMultipleResorts: Boolean = false,
    val mappings: List<ResolvedMapping> = listOf(),
    val liftStatuses: LiftStatuses? = null,
    val trailStatuses: TrailStatuses? = null,
    val gateStatuses: GateStatuses? = null,
    val terrainData: Async<TerrainData> = Uninitialized,
    val supportsLiveStatus: Boolean = false,
    val searchHighlight: SearchHighlight? = null,
    val searchFiltersEnabled: Boolean = false,
    val searchTokens: List<ResortSearchToken> = emptyList(),
    val difficultyTokens: List<ResortSearchToken> = emptyList(),
    val relationTokens: List<ResortSearchToken> = emptyList(),
    val baseTokens: List<ResortSearchToken> = emptyList(),
    val amenityTokens: List<ResortSearchToken> = emptyList(),
    val shopTokens: List<ResortSearchToken> = emptyList(),
    val resortTokens: List<ResortSearchToken> = emptyList(),
    val recentSearches: List<ResortSearchResult.Recent> = emptyList(),
    val isFriendsRefreshing: Boolean = false,
    val editSuggestIsDataChange: Async<Boolean> = Uninitialized,
    val correctionResponse: Async<ResponseBody> = Uninitialized,
    val canHandleDeepLink: Boolean = true,
    val coordinateForDeepLink: LocationCoordinate2D? = null,
    val searchClusteredAmenities: ClusteredAmenities = ClusteredAmenities.empty(),
) : MavericksState
