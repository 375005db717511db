package app.trip.ui

import app.captions.StringStateReducer
import app.captions.TripSaveCallback
import app.common.ConsumerAdapter
import app.common.StateReducer
import app.coroutines.IoDispatcher
import app.data.Place
import app.data.Trip
import app.errors.TripErrorHandler
import app.fallbacks.FallbackFunction
import app.format.cleanName
import app.format.displayName
import app.lists.ListReducer
import app.location.RegionAbbreviations
import app.location.SelectedLocation
import app.locations.LocationsReducer
import app.logging.Log
import app.mapping.LocationMapper
import app.rx.RxCoroutines
import app.rx.functions.RxFunctions
import app.rx.observers.ConsumerObserver
import app.rx.single.ErrorFallbackSingle
import app.selection.SelectionAction
import app.state.Loaded
import app.tasks.SuspendTask

import java.time.LocalDate
import java.time.temporal.ChronoUnit

/**
 * State callbacks of the trip editor, selected by [kind].
 */
class TripStateAction(
  val viewModel: TripViewModel,
  val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> {
                val error = o as Throwable
                Log.error(error, "Failed to initialize locations for edit")
                viewModel.stopLoading()
                viewModel.withState(TripStateAction(viewModel, 4))
                viewModel.setState(StateReducer(28))
                Unit
            }
            1 -> {
                val strings = viewModel.strings
                val state = o as TripState
                val locations = state.locations
                // Inclusive day count: a trip starting and ending on the same date gives 0 + 1 = 1
                // day.
                val days = ChronoUnit.DAYS.between(state.startDate, state.endDate).toInt() + 1
                val hasCustomLocation = locations.any { it.location.isCustom }
                val resortLocations = locations.filter { !it.location.isCustom }.map { it.location }
                val resortDetails = state.resortDetails
                val regions = locations.mapNotNull { destination ->
                    val location = destination.location
                    val isCustom = location.isCustom
                    val detail = resortDetails.firstOrNull { it.id == location.id }
                    val country = location.country ?: detail?.country
                    var region = location.region ?: detail?.region
                    // Only custom locations get their region shortened, and only when the region
                    // is found in the abbreviation table for the United States or Canada.
                    if (isCustom && country != null && region != null) {
                        if (country == "United States") {
                            val abbreviation = RegionAbbreviations.unitedStates[region]
                            if (abbreviation != null) {
                                region = abbreviation
                            }
                        } else if (country == "Canada") {
                            val abbreviation = RegionAbbreviations.canada[region]
                            if (abbreviation != null) {
                                region = abbreviation
                            }
                        }
                    }
                    region
                }.distinct()
                val countries = locations.mapNotNull { destination ->
                    val detail = resortDetails.firstOrNull { it.id == destination.location.id }
                    destination.location.country ?: detail?.country
                }.distinct()
                val names = resortLocations.map {
                    cleanName(it.displayName(viewModel.locationNameManager))
                }.distinct()
                val areas = resortLocations.mapNotNull { it.areaName }.distinct()
                // The caption place is picked from the most specific level that resolves to
                // exactly one value: a single area, then a single resort name (both only when no
                // custom location is present), then region, then country.
                val place = if (!hasCustomLocation && areas.size == 1) {
                    areas.first()
                } else if (!hasCustomLocation && names.size == 1) {
                    names.first()
                } else if (regions.size == 1) {
                    regions.first()
                } else if (countries.size == 1) {
                    countries.first()
                } else {
                    null
                }
                val caption = if (place != null) {
                    // The day count is passed twice, once to pick the plural form and once as a
                    // format argument.
                    strings.resources.getQuantityString(2131886145, days, days, place)
                } else {
                    strings.resources.getQuantityString(2131886146, days, days)
                }
                viewModel.setState(StringStateReducer(caption, 12))
                Unit
            }
            2 -> {
                val error = o as Throwable
                Log.error(error, "Failed to get time zon for trip")
                viewModel.setState(StateReducer(29))
                Unit
            }
            3 -> {
                val state = o as TripState
                val startDate = state.startDate
                val endDate = state.endDate
                val locations = state.locations
                val size = locations.size
                val days = ChronoUnit.DAYS.between(startDate, endDate) + 1L
                // Trips with more than one location lasting five or more inclusive days keep
                // per-location dates; otherwise every location takes the trip dates.
                if (size > 1 && days >= 5L) {
                    viewModel.setState(TripStateReducer(1))
                } else {
                    val updated = locations.map { it.copy(startDate = startDate, endDate = endDate) }
                    viewModel.setState(LocationsReducer(2, updated))
                }
                Unit
            }
            4 -> {
                val state = o as TripState
                // A trip whose end date is before today is marked as past.
                if (state.endDate < LocalDate.now()) {
                    viewModel.setState(TripStateAction(viewModel, 9))
                } else {
                    viewModel.setState(TripStateReducer(2))
                }
                Unit
            }
            5 -> {
                val state = o as TripState
                val resortIds = state.locations
                    .filter { !it.location.isCustom }
                    .map { it.location.id }
                    .distinct()
                // With no non-custom locations there is nothing to fetch, so loading ends at once.
                if (resortIds.isEmpty()) {
                    viewModel.stopLoading()
                    Unit
                } else {
                    val single = RxCoroutines.single(IoDispatcher, LoadResortDetailsJob(viewModel, resortIds, null))
                    // Errors from the detail load are replaced by the fallback value, so the
                    // success path still runs and stops loading.
                    val withFallback = ErrorFallbackSingle(single, FallbackFunction(17), null)
                    val onSuccess = ConsumerAdapter(TripStateAction(viewModel, 8), 13)
                    withFallback.subscribe(ConsumerObserver(1, onSuccess, RxFunctions.missingErrorHandler))
                    Unit
                }
            }
            6 -> {
                val state = o as TripState
                val request = state.tripRequest
                // Only a loaded trip request can be acted on; in any other state this does
                // nothing.
                if (request is Loaded<*>) {
                    val trip = request.value as Trip
                    val single = RxCoroutines.single(IoDispatcher, SuspendTask(viewModel, trip, null, 21))
                    val onSuccess = ConsumerAdapter(TripSuccessHandler(trip, viewModel), 15)
                    val onError = ConsumerAdapter(TripErrorHandler(trip, 7), 16)
                    single.subscribe(ConsumerObserver(1, onSuccess, onError))
                }
                Unit
            }
            7 -> {
                val place = o as Place
                val location = LocationMapper.toLocation(null, place)
                val selected = SelectedLocation(location, true)
                viewModel.withState(SelectionAction(19, viewModel, selected))
                Unit
            }
            8 -> {
                val details = o as List<*>
                viewModel.setState(ListReducer(details, 25))
                viewModel.stopLoading()
                Unit
            }
            9 -> {
                val state = o as TripState
                state.copy(
                    isPastTrip = true,
                    locations = if (viewModel.isNewTrip) emptyList() else state.locations,
                )
            }
            10 -> {
                val state = o as TripState
                val endDate = state.endDate
                val startDate = state.startDate
                val locations = state.locations
                val updated = if (state.sameDatesForAll) {
                    locations.map { it.copy(startDate = startDate, endDate = endDate) }
                } else {
                    // Keep each location's dates inside the trip's dates
                    locations.map {
                        it.copy(
                            startDate = maxOf(it.startDate, startDate),
                            endDate = minOf(it.endDate, endDate),
                        )
                    }
                }
                viewModel.setState(LocationsReducer(5, updated))
                Unit
            }
            else -> {
                val state = o as TripState
                val startDate = state.startDate
                val endDate = state.endDate
                // A reversed date range is ignored without setting any error state.
                if (startDate > endDate) {
                    Unit
                } else if (ChronoUnit.DAYS.between(startDate, endDate) >= 90L) {
                    viewModel.setState(StateReducer(22))
                    Unit
                } else {
                    var name = state.name
                    // An empty name falls back to the suggested name, and it is that resolved name
                    // whose length is checked and which gets saved.
                    if (name.length == 0) {
                        name = state.suggestedName
                    }
                    // Names longer than 500 characters are rejected.
                    if (name.length > 500) {
                        viewModel.setState(StateReducer(23))
                        Unit
                    } else {
                        // The state is updated before the save starts, and the save callback
                        // receives the resolved name.
                        viewModel.setState(StateReducer(24))
                        val single = RxCoroutines.single(IoDispatcher, SuspendTask(state, viewModel, null, 23))
                        val onSuccess = ConsumerAdapter(TripSaveCallback(11, viewModel, state, name), 9)
                        single.subscribe(ConsumerObserver(1, onSuccess, RxFunctions.missingErrorHandler))
                        Unit
                    }
                }
            }
        }
    }
}
