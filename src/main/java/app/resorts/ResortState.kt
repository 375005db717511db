/*
 * Holds the immutable screen state for one resort as a Mavericks state. Reducers change it only by
 * returning copies.
 */
package app.resorts

import app.activity2.ResortWeather
import app.activity3.Collective
import app.activity3.Resort
import app.altitude.TrackPoint
import app.billing.Product
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import app.model.BeaconLocationResponse
import app.model.Result2
import com.zalmetix.slopes.vo.weather.WeatherStrings
import java.time.Instant

/**
 * Every field has a default, so an empty instance can be built before anything loads. The two
 * Async fields start as Uninitialized. weatherNow is read from the clock when an instance is built
 * with the default, and copies keep that value unless a reducer replaces it.
 */
data class ResortState(
    val resort: Resort? = null,
    val loadError: Throwable? = null,
    val resortDetails: Async<*> = Uninitialized,
    val isBookmarked: Boolean = false,
    val offlineMapDownloadStatuses: Map<String, Result2> = emptyMap(),
    val hasCachedTrailMap: Boolean = false,
    val canViewDetails: Boolean = true,
    val subscriptionProduct: Product? = null,
    val isEligibleForTrial: Boolean = false,
    val isInTrial: Boolean = false,
    val canViewLiveStatus: Boolean = false,
    val limitPremiumData: Boolean = false,
    val friendsResponse: Async<*> = Uninitialized,
    val collectives: List<Collective> = emptyList(),
    val hasViewedForecast: Boolean = false,
    val weather: ResortWeather? = null,
    val weatherStrings: WeatherStrings = WeatherStrings(),
    val isFetchingWeatherDetail: Boolean = false,
    val weatherNow: Instant = Instant.now(),
    val userId: String = "",
    val userInitials: String = "",
    val userAvatarUrl: String? = null,
    val userLocation: TrackPoint? = null,
    val friendSharingEnabled: Boolean = false,
    val friendLocations: List<BeaconLocationResponse> = emptyList(),
    val paperMapsAvailable: Boolean = false,
    val offlineMapsAvailable: Boolean = false,
) : MavericksState
