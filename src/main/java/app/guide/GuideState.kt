package app.guide

import app.activity.WeatherForecast2
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import app.db.RecentRow
import com.zalmetix.slopes.db.Resort
import app.records.UserInfo
import app.resort.ResortSortOrder
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.weather.WeatherStrings
import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * Screen state for the guide; list fields use Uninitialized until a value is set, so arrangeItems
 * treats them as empty lists.
 */
data class GuideState(
    val popularResorts: Async<List<Resort>> = Uninitialized,
    val showHomeResortPrompt: Boolean = false,
    val location: LocationCoordinate2D? = null,
    val favorites: Async<List<Resort>> = Uninitialized,
    val withinResort: Resort? = null,
    val sort: ResortSortOrder = ResortSortOrder.YOUR_ORDER,
    val weather: Map<String, WeatherForecast2> = emptyMap(),
    val weatherStrings: WeatherStrings = WeatherStrings(),
    val hasRefreshedWeather: Boolean = false,
    val user: UserInfo = UserInfo("", false, null, "", "", "", "", false, false, false, false, false),
    val hasUnreadNotifications: Boolean = false,
    /** Every stored notification (NotificationSink.notificationsFlow). */
    val notifications: List<com.zalmetix.slopes.db.Notification> = emptyList(),
    val libraryScope: Boolean = false,
    val showsLibraryBadge: Boolean = false,
    val recents: List<RecentRow> = emptyList(),
    val recentsCollapsed: Boolean = false,
    val featureCounts: Map<String, Long> = emptyMap(),
    val collectionCount: Long = 0L,
    val isLibrarySyncing: Boolean = false,
    /** Whether the guide has loaded once in this process (it then skips its first-load work). */
    val hasLoadedOnce: Boolean = false,
) : MavericksState {
    /** The resorts arranged for the current hour, ids standing for the names (the guide's cards). */
    val arrangeItems: List<Resort> get() = arrangeItems(Instant.now().truncatedTo(ChronoUnit.HOURS)) { it.id }

    fun arrangeItems(
        currentHourStart: Instant,
        getUserPin: (Resort) -> Any?,
    ): List<Resort> {
        // Favorites are sorted; without favorites the popular resorts are used as they are.
        val resorts = favorites().orEmpty()
        val sortedResorts = if (resorts.isNotEmpty()) {
            sort.sorted(
                resorts,
                // Only resorts with a weather summary take part in the snow orders.
                buildMap { weather.forEach { (id, w) -> w.summary?.let { put(id, it) } } },
                currentHourStart,
                GuideSortFunction(0),
                { getUserPin(it) as String },
            )
        } else {
            popularResorts().orEmpty()
        }

        // The resort the user is within always comes first and appears once: sorted [A, B, C]
        // within B gives [B, A, C]; within D gives [D, A, B, C].
        val resort = withinResort
        return if (resort != null) {
            val match = resort.id

            val foundResort =
                sortedResorts.firstOrNull { it.id == match } ?: resort
            listOf(foundResort) + sortedResorts.filterNot { it.id == match }
        } else {
            sortedResorts
        }
    }
}
