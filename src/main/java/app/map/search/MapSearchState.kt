package app.map.search

import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import app.filter.Condition
import app.filter.FilterOption
import app.filter.GateStatuses
import app.filter.LiftStatuses
import app.filter.RecentSearch
import app.filter.ResortFeature
import app.filter.TrailStatuses
import app.profile.CorrectionFeature
import app.profile.ResortSection
import app.records.BeaconLocationResponse
import app.resort.model.ResolvedMapping
import app.service.SubscriptionProduct
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.OnlineFriend

/**
 * Every property has a default, so MapSearchState() is a complete starting state, and copy changes
 * only the named fields while keeping the rest. canHandleDeepLink is the only flag that starts
 * true. Absent optional values use Uninitialized instead of null. Search filters are kept in
 * separate token lists per category. Generated equality compares every property, lists and sets
 * included, so two states differ whenever any single field does.
 */
data class MapSearchState(
    val isEligibleForTrial: Boolean = false,
    val subscriptionProduct: SubscriptionProduct? = null,
    val canViewLiveStatus: Boolean = false,
    val limitPremiumData: Boolean = false,
    val userId: String = "",
    val userInitials: String = "",
    val userAvatarUrl: String? = null,
    val friendLocations: List<BeaconLocationResponse> = emptyList(),
    val resorts: Async<*> = Uninitialized,
    val isSearchingMultipleResorts: Boolean = false,
    val mappings: List<ResolvedMapping> = emptyList(),
    val liftStatuses: LiftStatuses? = null,
    val trailStatuses: TrailStatuses? = null,
    val gateStatuses: GateStatuses? = null,
    val terrainData: Async<*> = Uninitialized,
    val supportsLiveStatus: Boolean = false,
    val searchHighlight: Condition? = null,
    val searchResultHighlights: List<ResortFeature> = emptyList(),
    val searchUserFeatureHighlights: Set<String> = emptySet(),
    val userFeatures: List<SearchUserFeature> = emptyList(),
    val defaultUserFeatureIds: Set<String> = emptySet(),
    val searchQuery: String = "",
    val searchTokens: List<FilterOption> = emptyList(),
    val difficultyTokens: List<FilterOption> = emptyList(),
    val relationTokens: List<FilterOption> = emptyList(),
    val baseTokens: List<FilterOption> = emptyList(),
    val amenityTokens: List<FilterOption> = emptyList(),
    val shopTokens: List<FilterOption> = emptyList(),
    val nearbyTokens: List<FilterOption> = emptyList(),
    val resortTokens: List<FilterOption> = emptyList(),
    val recentSearches: List<RecentSearch> = emptyList(),
    val isFriendsRefreshing: Boolean = false,
    val correctionType: ResortSection? = null,
    val correctionFeature: CorrectionFeature? = null,
    val correctionResponse: Async<*> = Uninitialized,
    val canHandleDeepLink: Boolean = true,
    val coordinateForDeepLink: LocationCoordinate2D? = null,
    /** Friends sharing their location now (the beacon's updates). */
    val onlineFriends: List<OnlineFriend> = emptyList(),
    /** True once the search follows a map's navigation helper (selections, resorts, refreshes). */
    val isObservingMap: Boolean = false,
    /** The last failed request's error, until it is dismissed. */
    val lastNetworkError: Throwable? = null,
    /** Loading the resorts a screen opened the search for (initWithResort). */
    val resortsRequest: Async<*> = Uninitialized,
) : MavericksState
