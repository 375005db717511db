package app.trip.ui

import app.captions.StringStateReducer
import app.fallbacks.FallbackFunction
import app.format.cleanName
import app.format.displayName
import app.location.RegionAbbreviations
import app.logging.Log
import app.rx.single.ErrorFallbackSingle
import app.data.Place
import app.lists.ListReducer
import app.location.SelectedLocation
import app.mapping.LocationMapper
import app.selection.SelectionAction

// The rest of TripStateAction.kt: kinds 0, 1, 2 and 5, which no file constructs (callers build 3, 4, 6-11).
// Verbatim; each goes back into the `when` once a caller builds it.
//             0 -> {
//                 val error = o as Throwable
//                 Log.error(error, "Failed to initialize locations for edit")
//                 viewModel.stopLoading()
//                 viewModel.withState(TripStateAction(viewModel, 4))
//                 viewModel.setState(StateReducer(28))
//                 Unit
//             }
//             1 -> {
//                 val strings = viewModel.strings
//                 val state = o as TripState
//                 val locations = state.locations
//                 // Inclusive day count: a trip starting and ending on the same date gives 0 + 1 = 1
//                 // day.
//                 val days = ChronoUnit.DAYS.between(state.startDate, state.endDate).toInt() + 1
//                 val hasCustomLocation = locations.any { it.location.isCustom }
//                 val resortLocations = locations.filter { !it.location.isCustom }.map { it.location }
//                 val resortDetails = state.resortDetails
//                 val regions = locations.mapNotNull { destination ->
//                     val location = destination.location
//                     val isCustom = location.isCustom
//                     val detail = resortDetails.firstOrNull { it.id == location.id }
//                     val country = location.country ?: detail?.country
//                     var region = location.region ?: detail?.region
//                     // Only custom locations get their region shortened, and only when the region
//                     // is found in the abbreviation table for the United States or Canada.
//                     if (isCustom && country != null && region != null) {
//                         if (country == "United States") {
//                             val abbreviation = RegionAbbreviations.unitedStates[region]
//                             if (abbreviation != null) {
//                                 region = abbreviation
//                             }
//                         } else if (country == "Canada") {
//                             val abbreviation = RegionAbbreviations.canada[region]
//                             if (abbreviation != null) {
//                                 region = abbreviation
//                             }
//                         }
//                     }
//                     region
//                 }.distinct()
//                 val countries = locations.mapNotNull { destination ->
//                     val detail = resortDetails.firstOrNull { it.id == destination.location.id }
//                     destination.location.country ?: detail?.country
//                 }.distinct()
//                 val names = resortLocations.map {
//                     cleanName(it.displayName(viewModel.locationNameManager))
//                 }.distinct()
//                 val areas = resortLocations.mapNotNull { it.areaName }.distinct()
//                 // The caption place is picked from the most specific level that resolves to
//                 // exactly one value: a single area, then a single resort name (both only when no
//                 // custom location is present), then region, then country.
//                 val place = if (!hasCustomLocation && areas.size == 1) {
//                     areas.first()
//                 } else if (!hasCustomLocation && names.size == 1) {
//                     names.first()
//                 } else if (regions.size == 1) {
//                     regions.first()
//                 } else if (countries.size == 1) {
//                     countries.first()
//                 } else {
//                     null
//                 }
//                 val caption = if (place != null) {
//                     // The day count is passed twice, once to pick the plural form and once as a
//                     // format argument.
//                     strings.resources.getQuantityString(2131886145, days, days, place)
//                 } else {
//                     strings.resources.getQuantityString(2131886146, days, days)
//                 }
//                 viewModel.setState(StringStateReducer(caption, 12))
//                 Unit
//             }
//             2 -> {
//                 val error = o as Throwable
//                 Log.error(error, "Failed to get time zon for trip")
//                 viewModel.setState(StateReducer(29))
//                 Unit
//             }
//             5 -> {
//                 val state = o as TripState
//                 val resortIds = state.locations
//                     .filter { !it.location.isCustom }
//                     .map { it.location.id }
//                     .distinct()
//                 // With no non-custom locations there is nothing to fetch, so loading ends at once.
//                 if (resortIds.isEmpty()) {
//                     viewModel.stopLoading()
//                     Unit
//                 } else {
//                     val single = RxCoroutines.single(IoDispatcher, LoadResortDetailsJob(viewModel, resortIds, null))
//                     // Errors from the detail load are replaced by the fallback value, so the
//                     // success path still runs and stops loading.
//                     val withFallback = ErrorFallbackSingle(single, FallbackFunction(17), null)
//                     val onSuccess = ConsumerAdapter(TripStateAction(viewModel, 8), 13)
//                     withFallback.subscribe(ConsumerObserver(1, onSuccess, RxFunctions.missingErrorHandler))
//                     Unit
//                 }
//             }

// The rest of TripStateAction.kt: kinds 7 and 8, which no file builds (8 was built only by the parked kind 5).
// Verbatim; each goes back into the `when` once a caller builds it.
// ---- 7
//             7 -> {
//                 val place = o as Place
//                 val location = LocationMapper.toLocation(null, place)
//                 val selected = SelectedLocation(location, true)
//                 viewModel.withState(SelectionAction(19, viewModel, selected))
//                 Unit
//             }
// ---- 8
//             8 -> {
//                 val details = o as List<*>
//                 viewModel.setState(ListReducer(details, 25))
//                 viewModel.stopLoading()
//                 Unit
//             }
