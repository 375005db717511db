/*
 * Two private suspending extensions pass trip-summary data to a map. The PastTripFragment one
 * sends trips, recordings and resort cells to a BaseMapEntry host. The SummaryFragment one sends
 * an Async value and two coordinates to the active map. Each skips its update when no map is
 * found.
 */
package app.trip.ui

import app.activity2.RecordingCellModel
import app.activity2.ResortCellModel
import app.activity2.SeasonCellModel
import app.activity2.TripMapper
import app.activity3.Friend
import app.activity3.Resort
import app.activity3.Trip
import com.airbnb.mvrx.Async
import app.labels.titleRes
import app.logbook.search.ConditionItem
import app.logbook.search.FavoriteItem
import app.logbook.search.LogbookSearchData
import app.logbook.search.PersonItem
import app.logbook.search.PlaceItem
import app.logbook.search.ResortInfo
import app.logbook.search.Resort as SearchResort
import app.logbook.search.Season
import app.logbook.search.SearchFilter
import app.logbook.search.SearchUtils
import app.logbook.search.SearchViewModel
import app.logbook.search.SearchableActivity
import app.logbook.search.SearchableTrip
import app.logbook.search.SortComparator
import app.logbook.search.Trip as SearchTrip
import app.model.Hemisphere
import app.model.ResortActivitySlim
import app.model.SnowCondition
import app.map3.BaseMapEntry
import app.translation.localizedName
import app.translation.localizedSubtitle
import com.bumptech.glide.D
import com.bumptech.glide.E
import com.zalmetix.slopes.R
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.logbook.summary.SummaryFragment
import com.zalmetix.slopes.ui.trip.PastTripFragment
import kotlin.random.Random

/**
 * Because it is suspend, it must be called from a coroutine. The three lists go to
 * updateTripPreview as given, in the same order.
 */
private suspend fun PastTripFragment.tripSummaryOnTrips(
    trips: List<Trip>,
    recordings: List<RecordingCellModel>,
    locations: List<ResortCellModel>,
) {
    // The host is looked up by class on every call, so the preview goes to whatever BaseMapEntry
    // host mapHost returns at that moment.
    mapHost.findHostOfType(BaseMapEntry::class.java)
        ?.let { controller ->
            updateTripPreview(controller, trips, recordings, locations)
        }
}

private suspend fun SummaryFragment.tripSummaryOnLocations(
    async: Async<*>,
    cell: LocationCoordinate2D,
    distance: LocationCoordinate2D,
) {
    // The cell and distance coordinates reach updatePagerMatches in the order received. Swapping
    // them at a call site would not be caught, since both share one type.
    activeMap()?.let { map ->
        updatePagerMatches(map, async, cell, distance)
    }
}

// SearchViewModel.tripSummaryBuildSearchData: in app/logbook/search/SearchIndex.kt (the logbook
// search builds its index with it).
