/*
 * Holds the map search data as one immutable Mavericks state: subscription and trial flags, the
 * signed-in user's fields, friend beacon locations, resort and terrain loads, lift, trail and gate
 * statuses, the search query with its per-category filter tokens and highlights, correction input
 * and deep-link data. A new state is made by copying it with changed fields, so each default is
 * the value before any change.
 */
package app.mapsearch

import app.billing.Product
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import app.model.BeaconLocationResponse
import app.navigation.GateStatus
import app.navigation.LiftStatus
import app.filter.RecentSearch
import app.navigation.ResortFeature
import app.navigation.SearchFilter
import app.navigation.SearchState
import app.navigation.TrailStatuses
import app.resort.CorrectionFeature
import app.resort.ResortSection
import app.resort.map.ResolvedMapping
import com.zalmetix.slopes.location.LocationCoordinate2D

/**
 * Every property has a default, so the class can be built with no arguments as the initial state.
 * The three Async fields start as Uninitialized until a request moves them to Loading, Success or
 * Fail. Empty strings, empty lists, nulls and ClusteredAmenities with two empty lists mean no
 * value yet, while canHandleDeepLink alone starts true.
 */
data class MapSearchState(
    val isEligibleForTrial: Boolean = false,
    val subscriptionProduct: Product? = null,
    val canViewLiveStatus: Boolean = false,
    val limitPremiumData: Boolean = false,
    val userId: String = "",
    val userInitials: String = "",
    val userAvatarUrl: String? = null,
    val friendLocations: List<BeaconLocationResponse> = emptyList(),
    val resorts: Async<*> = Uninitialized,
    val isSearchingMultipleResorts: Boolean = false,
    val mappings: List<ResolvedMapping> = emptyList(),
    val liftStatuses: LiftStatus? = null,
    val trailStatuses: TrailStatuses? = null,
    val gateStatuses: GateStatus? = null,
    val terrainData: Async<*> = Uninitialized,
    val supportsLiveStatus: Boolean = false,
    val searchHighlight: SearchState? = null,
    val searchResultHighlights: List<ResortFeature> = emptyList(),
    val searchQuery: String = "",
    val searchTokens: List<SearchFilter> = emptyList(),
    val difficultyTokens: List<SearchFilter> = emptyList(),
    val relationTokens: List<SearchFilter> = emptyList(),
    val baseTokens: List<SearchFilter> = emptyList(),
    val amenityTokens: List<SearchFilter> = emptyList(),
    val shopTokens: List<SearchFilter> = emptyList(),
    val nearbyTokens: List<SearchFilter> = emptyList(),
    val resortTokens: List<SearchFilter> = emptyList(),
    val recentSearches: List<RecentSearch> = emptyList(),
    val isFriendsRefreshing: Boolean = false,
    val correctionType: ResortSection? = null,
    val correctionFeature: CorrectionFeature? = null,
    val correctionResponse: Async<*> = Uninitialized,
    val canHandleDeepLink: Boolean = true,
    val coordinateForDeepLink: LocationCoordinate2D? = null,
    val searchClusteredAmenities: ClusteredAmenities = ClusteredAmenities(emptyList(), emptyList())
):
    MavericksState
