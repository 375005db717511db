/*
 * Mavericks state for the resorts screen: popular resorts, favorites and search results as Async
 * values, plus queries, location, sort order and per-resort weather. sortedResorts builds the
 * displayed list from it: favorites ordered by sort using weather summaries, otherwise popular
 * resorts, with withinResort then moved to the front.
 */
package app.resorts

import app.activity2.ResortWeather
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.ResortsSearchResult
import com.zalmetix.slopes.vo.weather.WeatherStrings
import java.time.Instant

data class ResortsState(
    val popularResorts: Async<List<Resort>> = Uninitialized,
    val currentQuery: String? = null,
    val locationQuery: String? = null,
    val collectiveQuery: CollectiveQuery? = null,
    val results: Async<ResortsSearchResult> = Uninitialized,
    val showHomeResortPrompt: Boolean = false,
    val location: LocationCoordinate2D? = null,
    val favorites: Async<List<Resort>> = Uninitialized,
    // Current resort
    val withinResort: Resort? = null,
    val sort: SortOrder = SortOrder.YOUR_ORDER,
    val weather: Map<String, ResortWeather> = emptyMap(),
    val weatherStrings: WeatherStrings = WeatherStrings(),
    val hasRefreshedWeather: Boolean = false
) : MavericksState {
    
    /**
     * name's result is cast to String, so it must return one.
     */
    fun sortedResorts(
        currentTime: Instant,
        name: (Resort) -> Any
    ): List<Resort> {
        // A favorites value that holds no list, such as Uninitialized, counts as an empty list
        // here.
        val userResorts = favorites() ?: emptyList()
        val resorts = if (userResorts.isNotEmpty()) {
            // Only each resort's weather summary is passed to the sort, keyed by the same string
            // as the resort id selector; resorts without a summary have no entry.
            val resortWeather = buildMap { weather.forEach { (id, w) -> w.summary?.let { put(id, it) } } }
            sort.sorted(
                userResorts,
                resortWeather,
                currentTime,
                { id },
                { name(this) as String },
            )
        } else {
            // Popular resorts keep their loaded order and are not sorted.
            popularResorts() ?: emptyList()
        }
        
        val activeResort = withinResort ?: return resorts
        
        // Keep the effective current resort at the top.
        val activeFromList = resorts.find { it.id == activeResort.id }
        val baseList = resorts.filterNot { it.id == activeResort.id }
        // With resorts [A, B, C] and withinResort B, the result is [B, A, C]. With withinResort D,
        // which is not in the list, it is [D, A, B, C], one element longer.
        return listOf(activeFromList ?: activeResort) + baseList
    }

}
