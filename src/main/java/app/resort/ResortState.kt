/*
 * Holds the immutable state for one resort as a Mavericks state: the resort and its load error,
 * async details and friends requests, bookmark and offline map statuses, subscription and trial
 * flags, weather data, and the user's and friends' locations. Every field has a default, so the
 * empty constructor yields the starting state, and changes come from copying with new values.
 */
package app.resort

import com.zalmetix.slopes.vo.weather.WeatherForecast
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import app.db.Collective
import com.zalmetix.slopes.db.Resort
import app.location.Location2 as Location
import app.records.BeaconLocationResponse
import app.mapstatus.OfflineMapStatus as MapDownloadStatus
import app.service.SubscriptionProduct
import com.zalmetix.slopes.vo.weather.WeatherStrings
import java.time.Instant

data class ResortState(
    val resort: Resort? = null,
    val loadError: Throwable? = null,
    val resortDetails: Async<*> = Uninitialized,
    val isBookmarked: Boolean = false,
    val offlineMapDownloadStatuses: Map<String, MapDownloadStatus> = emptyMap(),
    val hasCachedTrailMap: Boolean = false,
    val canViewDetails: Boolean = true,
    val subscriptionProduct: SubscriptionProduct? = null,
    val isEligibleForTrial: Boolean = false,
    val isInTrial: Boolean = false,
    val canViewLiveStatus: Boolean = false,
    val limitPremiumData: Boolean = false,
    val friendsResponse: Async<*> = Uninitialized,
    val collectives: List<Collective> = emptyList(),
    val hasViewedForecast: Boolean = false,
    val weather: WeatherForecast? = null,
    val weatherStrings: WeatherStrings = WeatherStrings(),
    val isFetchingWeatherDetail: Boolean = false,
    val weatherNow: Instant = Instant.now(),
    val userId: String = "",
    val userInitials: String = "",
    val userAvatarUrl: String? = null,
    val userLocation: Location? = null,
    val friendSharingEnabled: Boolean = false,
    val friendLocations: List<BeaconLocationResponse> = emptyList(),
    val paperMapsAvailable: Boolean = false,
    val offlineMapsAvailable: Boolean = false
) : MavericksState
