// SuspendLambda is internal to the standard library; this class extends it directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.zalmetix.slopes.ui.logbook.summary

import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.search.SearchViewModel
import com.zalmetix.slopes.ui.trip.PastTripFragment
import dates.TripDates
import app.db.Resort
import map.TripMapController
import mapcontent.MapContent
import app.stats2.ResortNames
import search.DayResult
import search.ExcludedResorts
import search.FeatureSuggestion
import search.FilterOptions
import app.search.LocationFilter
import app.search.LocationOption
import search.LocationSuggestion
import search.ResortGroup
import search.ResortInfo
import search.ResortSuggestion
import search.SearchComparator
import search.SearchData
import search.SearchFilters
import search.SearchState
import search.SearchSupport
import app.search.SeasonFilter
import search.SeasonSuggestion
import search.SportSuggestion
import search.TagSuggestion
import search.TitleProvider
import search.TripResult
import app.search.SortComparator
import store.ActivityRecord
import store.DefaultDataStore
import store.Season
import store.Seasons
import store.TripWithTags
import types.Feature
import app.records.Hemisphere
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Three-argument suspend lambda shared by several flows; [kind] selects the body:
 * 0 draws the summary map, 1 runs a search, 2 builds the search data and filter
 * options, anything else draws the past trip map.
 */
class SummaryCoroutine(
    @JvmField val target: Any?,
    completion: Continuation<Any?>?,
    @JvmField val kind: Int,
) : SuspendLambda(4, completion), Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * Holds the first argument copied in by invoke. invokeSuspend casts it according to kind: map
     * content for 0, a pair of SearchData and FilterOptions for 1, a season-to-activities map for
     * 2, or a list otherwise.
     */
    @JvmField
    var first: Any? = null

    /**
     * Holds the second argument copied in by invoke. invokeSuspend reads it as a start coordinate,
     * the query string, the trip list or the second item list, depending on kind.
     */
    @JvmField
    var second: Any? = null

    /**
     * Holds the third argument copied in by invoke. invokeSuspend reads it as an end coordinate,
     * the search filters, the resort list or the third item list, depending on kind.
     */
    @JvmField
    var third: Any? = null

    /**
     * The body never runs on this instance. Each call builds a fresh SummaryCoroutine with the
     * same target and kind, copies p1 to p3 into its fields and uses p4 as its completion. It then
     * starts that instance at once with a successful Unit result. Because each call gets its own
     * instance, overlapping calls never share argument fields.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (kind) {
            0 -> {
                val mapContent = p1 as MapContent
                val start = p2 as LocationCoordinate2D
                val end = p3 as LocationCoordinate2D
                val continuation = p4 as Continuation<Any?>
                // A target of any type other than SummaryFragment makes this cast throw
                // ClassCastException before any drawing starts.
                val summaryCoroutine = SummaryCoroutine(target as SummaryFragment, continuation, 0)
                summaryCoroutine.first = mapContent
                summaryCoroutine.second = start
                summaryCoroutine.third = end
                return summaryCoroutine.invokeSuspend(Result.success(Unit))
            }
            1 -> {
                val pair = p1 as Pair<*, *>
                val query = p2 as String
                val filters = p3 as SearchFilters
                val continuation = p4 as Continuation<Any?>
                val summaryCoroutine = SummaryCoroutine(target as SearchViewModel, continuation, 1)
                summaryCoroutine.first = pair
                summaryCoroutine.second = query
                summaryCoroutine.third = filters
                return summaryCoroutine.invokeSuspend(Result.success(Unit))
            }
            2 -> {
                val activitiesBySeason = p1 as Map<*, *>
                val trips = p2 as List<*>
                val resorts = p3 as List<*>
                val continuation = p4 as Continuation<Any?>
                val summaryCoroutine = SummaryCoroutine(target as SearchViewModel, continuation, 2)
                summaryCoroutine.first = activitiesBySeason
                summaryCoroutine.second = trips
                summaryCoroutine.third = resorts
                return summaryCoroutine.invokeSuspend(Result.success(Unit))
            }
            else -> {
                val firstItems = p1 as List<*>
                val secondItems = p2 as List<*>
                val thirdItems = p3 as List<*>
                val continuation = p4 as Continuation<Any?>
                // The new instance always gets kind 3, so any kind outside 0 to 2 is normalised to
                // 3. The copy still lands in the else branch of invokeSuspend.
                val summaryCoroutine = SummaryCoroutine(target as PastTripFragment, continuation, 3)
                summaryCoroutine.first = firstItems
                summaryCoroutine.second = secondItems
                summaryCoroutine.third = thirdItems
                return summaryCoroutine.invokeSuspend(Result.success(Unit))
            }
        }
    }

    /**
     * No branch suspends, so the value comes back directly. The map branches return Unit, kind 1
     * returns a SearchState, and kind 2 returns a Pair of SearchData and FilterOptions.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (kind) {
            0 -> {
                val mapContent = first as MapContent
                val start = second as LocationCoordinate2D
                val end = third as LocationCoordinate2D
                // Rethrows any failure handed in as the result before the map is touched.
                result.getOrThrow()
                val fragment = target as SummaryFragment
                // Drawing happens only when the fragment can find a map controller at this moment.
                // Otherwise the call finishes with Unit and draws nothing.
                val controller = fragment.findMapController()
                if (controller != null) {
                    SummaryFragment.renderMap(fragment, controller, mapContent, start, end)
                }
                Unit
            }

            1 -> {
                val pair = first as Pair<*, *>
                val query = second as String
                val filters = third as SearchFilters
                result.getOrThrow()
                // The pair has the shape that kind 2 returns: the SearchData first and the
                // FilterOptions second.
                val data = pair.first as SearchData
                val options = pair.second as FilterOptions
                val flaggedOnly = filters.flaggedOnly
                val source = filters.source
                val sport = filters.sport
                val season = filters.season
                val tagIds = filters.tagIds
                val features = filters.features
                val location = filters.location
                val resortGroup = filters.resortGroup
                // Splits the query on the separator, drops empty pieces left by leading or
                // repeated separators, and normalizes each word. For example, "  powder  day"
                // yields two tokens.
                val tokens = SearchSupport.wordSeparator.split(query)
                    .filter { it.length > 0 }
                    .map { SearchSupport.normalize(it) }

                // An activity is kept only if it passes every check below. The first check it
                // fails returns false and skips the rest.
                val activities = data.activities.filter { activity ->
                    val locations = SearchSupport.locationsOf(activity, data)
                    // The texts searched are the joined location names, the title, the notes, the
                    // linked trip name, and the region and subregion of each resolved location.
                    // Null values are dropped before normalizing.
                    val searchable = (
                        listOfNotNull(
                            activity.locationNames.joinToString(" "),
                            activity.title,
                            activity.notes,
                            activity.tripLink?.trip?.name,
                        ) + locations.flatMap { listOfNotNull(it.region, it.subregion) }
                        ).map { SearchSupport.normalize(it) }
                    // Every query word has to match one of the activity's texts.
                    if (!tokens.all { token -> searchable.any { bd.q_2.N0(it, token, false) } }) {
                        return@filter false
                    }
                    // Every selected feature must be on the activity. An empty feature set lets
                    // every activity through.
                    if (!activity.features.containsAll(features)) {
                        return@filter false
                    }
                    // The region must match after normalizing. The subregion is compared only when
                    // the filter names one, so a region-only filter accepts any subregion within
                    // that region.
                    if (location != null) {
                        val subregion = location.subregion
                        val inLocation = locations.any { activityLocation ->
                            SearchSupport.normalize(activityLocation.region) == SearchSupport.normalize(location.region) &&
                                (subregion == null || activityLocation.subregion?.let { SearchSupport.normalize(it) } == SearchSupport.normalize(subregion))
                        }
                        if (!inLocation) {
                            return@filter false
                        }
                    }
                    // Passes when at least one of the activity's resorts is in the selected group.
                    if (resortGroup != null && !activity.resortIds.any { resortGroup.resortIds.contains(it) }) {
                        return@filter false
                    }
                    // Every selected tag id must be on the activity. Extra tags on the activity
                    // are allowed.
                    if (!activity.tags.map { it.id }.containsAll(tagIds)) {
                        return@filter false
                    }
                    // An activity whose season record or hemisphere is missing is dropped whenever
                    // a season filter is set. Its local start date must fall within the season's
                    // start and end, both inclusive.
                    if (season != null) {
                        val activitySeason = data.seasons[activity.seasonId] ?: return@filter false
                        val hemisphere = activitySeason.hemisphere ?: return@filter false
                        val date = activity.start.atOffset(activity.offset).toLocalDate()
                        if (hemisphere != season.hemisphere || date < season.start || date > season.end) {
                            return@filter false
                        }
                    }
                    (sport == null || activity.sport == sport) &&
                        (source == null || activity.source == source) &&
                        (!flaggedOnly || activity.isFlagged)
                }

                // Without query words or filters every trip is listed.
                val filterTrips = !(tokens.isEmpty() && filters.isEmpty())
                // Collects the trip ids of the matched activities. The set removes duplicates when
                // a trip has several matching activities.
                val matchedTripIds = LinkedHashSet<String>()
                for (activity in activities) {
                    val tripId = activity.tripLink?.trip?.id
                    if (tripId != null) {
                        matchedTripIds.add(tripId)
                    }
                }
                val trips = data.trips.filter { tripWithTags ->
                    if (!filterTrips) {
                        return@filter true
                    }
                    val trip = tripWithTags.trip
                    // A trip is always kept when any of its activities matched.
                    if (matchedTripIds.contains(trip.id)) {
                        return@filter true
                    }
                    // Features, location, sport, source and the flag apply only to activities. A
                    // trip with no matched activity therefore cannot satisfy them.
                    if (features.isNotEmpty() || location != null || sport != null || source != null || flaggedOnly) {
                        return@filter false
                    }
                    val name = SearchSupport.normalize(trip.name)
                    val date = TripDates.startDate(trip)
                    // Otherwise the trip must match on its own, and every query word must be found
                    // in its normalized name.
                    if (!tokens.all { bd.q_2.N0(name, it, false) }) {
                        return@filter false
                    }
                    if (resortGroup != null && !trip.resorts.any { resortGroup.resortIds.contains(it.id) }) {
                        return@filter false
                    }
                    // For the season check, the trip's derived hemisphere must equal the season's
                    // hemisphere and its start date must lie within the inclusive bounds.
                    trip.tagIds.containsAll(tagIds) &&
                        (season == null || (SearchSupport.hemisphereOf(trip) == season.hemisphere && date >= season.start && date <= season.end))
                }

                // Activities are sorted first and then grouped by local start date. groupBy keeps
                // the encounter order, so each DayResult holds one date's activities, already
                // sorted.
                val days = activities.sortedWith(SearchComparator(2))
                    .groupBy { it.start.atOffset(it.offset).toLocalDate() }
                    .values
                    .map { DayResult(it) }
                val tripResults = trips.map { TripResult(it.trip) }
                // Day groups and trip results are merged into one list and sorted together.
                val results = (days + tripResults).sortedWith(SearchComparator(3))

                val sports = options.sports
                val titles = (target as SearchViewModel).titles
                // Suggestions are built only for a non-empty query.
                val suggestions = if (query.length != 0) {
                    val normalizedQuery = SearchSupport.normalize(query)
                    // Tags that are already selected are left out.
                    val tagSuggestions = options.tags
                        .filter { !tagIds.contains(it.id) && SearchSupport.matches(it.name, normalizedQuery) }
                        .map { TagSuggestion(it.id, it.name) }
                    val resortSuggestions = options.resortGroups
                        .filter { it != resortGroup && SearchSupport.matches(it.name, normalizedQuery) }
                        .map { ResortSuggestion(it) }
                    // Each location option expands to a region-only filter plus one filter per
                    // subregion. For example, region R with subregions A and B gives (R, null),
                    // (R, A) and (R, B). A filter is matched on its subregion when it has one,
                    // otherwise on its region. The location currently selected is left out.
                    val locationSuggestions = options.locations
                        .flatMap { option ->
                            listOf(LocationFilter(option.region, null)) +
                                option.subregions.map { LocationFilter(option.region, it) }
                        }
                        .filter { it != location && SearchSupport.matches(it.subregion ?: it.region, normalizedQuery) }
                        .map { LocationSuggestion(it) }
                    val seasonSuggestions = options.seasons
                        .filter { option ->
                            if (option == season) {
                                return@filter false
                            }
                            // This label check uses the raw query, not the normalized one.
                            if (bd.x_2.H0(Seasons.label(option.hemisphere, option.start, option.end), query, false)) {
                                return@filter true
                            }
                            // A four-digit query matches the season's year; northern seasons also match the following year.
                            val year = (if (query.length == 4) query else null)?.toIntOrNull() ?: return@filter false
                            val startYear = option.start.year
                            year == startYear || (option.hemisphere == Hemisphere.NORTHERN && year == startYear + 1)
                        }
                        .map { SeasonSuggestion(it) }
                    // Sport suggestions are offered only when more than one sport exists.
                    val sportSuggestions = (if (sports.size <= 1) emptyList() else sports)
                        .filter { it != sport && SearchSupport.matches((titles.u as TitleProvider).invoke(it) as String, normalizedQuery) }
                        .map { SportSuggestion(it) }
                    val featureSuggestions = Feature.entries
                        .filter { !features.contains(it) && SearchSupport.matches((titles.v as TitleProvider).invoke(it) as String, normalizedQuery) }
                        .map { FeatureSuggestion(it) }
                    // Each kind contributes at most two suggestions, in a fixed order: tags,
                    // resorts, locations, seasons, sports, features. That makes twelve at most.
                    listOf(tagSuggestions, resortSuggestions, locationSuggestions, seasonSuggestions, sportSuggestions, featureSuggestions)
                        .flatMap { it.take(2) }
                } else {
                    emptyList()
                }
                SearchState(query, filters, results, suggestions)
            }

            2 -> {
                val viewModel = target as SearchViewModel
                // These casts are unchecked. Wrong element types surface only later, when the
                // elements are used.
                val activitiesBySeason = first as Map<Season, List<ActivityRecord>>
                val trips = second as List<TripWithTags>
                val resorts = third as List<Resort>
                result.getOrThrow()
                // Activities from all seasons are flattened into one list, and the seasons are
                // keyed by id for lookup.
                val activities = activitiesBySeason.values.flatten()
                val seasons = activitiesBySeason.keys.associateBy { it.id }
                // The custom name is used only when useCustomName is true and the name is
                // non-null. Otherwise the name comes from ResortNames.displayName with the view
                // model's resources.
                val resortInfo = resorts.associate { resort ->
                    val name = resort.customName?.takeIf { resort.useCustomName }
                        ?: ResortNames.displayName(resort, viewModel.resources)
                    resort.id to ResortInfo(name, resort.region, resort.country)
                }
                val data = SearchData(activities, trips, seasons, resortInfo)
                val offPisteTitle = viewModel.offPisteTitle

                // Collects the ids of seasons that have at least one activity, so empty seasons
                // yield no option.
                val activitySeasonIds = LinkedHashSet<Long>()
                for (activity in activities) {
                    activitySeasonIds.add(activity.seasonId)
                }
                // Options come from the seasons with activities plus one season per trip. A trip's
                // season is derived from its start date and hemisphere through Seasons.bounds.
                // Entries with the same hemisphere and label collapse to the first one before
                // sorting.
                val seasonOptions = (
                    data.seasons.values
                        .filter { activitySeasonIds.contains(it.id) }
                        .map { SeasonFilter(it.hemisphere, it.startDate, it.endDate) } +
                        trips.map { tripWithTags ->
                            val hemisphere = SearchSupport.hemisphereOf(tripWithTags.trip)
                            val bounds = Seasons.bounds(TripDates.startDate(tripWithTags.trip), hemisphere)
                            SeasonFilter(hemisphere, bounds.first, bounds.second)
                        }
                    )
                    .distinctBy { Pair(it.hemisphere, Seasons.label(it.hemisphere, it.start, it.end)) }
                    .sortedWith(SearchComparator(1))

                // Locations are grouped by their normalized region name.
                val locationOptions = activities.flatMap { SearchSupport.locationsOf(it, data) }
                    .groupBy { SearchSupport.normalize(it.region) }
                    .map { (_, group) ->
                        val region = group.first().region
                        val subregions = group.mapNotNull { it.subregion }
                            .distinctBy { SearchSupport.normalize(it) }
                        bd.x_2.B0()
                        LocationOption(region, subregions.sortedWith(java.lang.String.CASE_INSENSITIVE_ORDER))
                    }
                bd.x_2.B0()
                val sortedLocations = locationOptions.sortedWith(SortComparator(28))

                // Resort ids come from both activities and trips and may repeat until the distinct
                // step below.
                val resortIds = activities.flatMap { it.resortIds } +
                    trips.flatMap { tripWithTags -> tripWithTags.trip.resorts.map { it.id } }
                val offPisteIds = setOf("00000000-0000-0000-0000-000000000000")
                val offPiste = ResortGroup(offPisteTitle, offPisteIds)
                // The off-piste group is offered only when some activity or trip references an id
                // in offPisteIds. Otherwise it is null.
                val offPisteOption = if (resortIds.contains("00000000-0000-0000-0000-000000000000")) offPiste else null
                // Excluded ids and ids missing from data.resorts are dropped. The remaining ids
                // are grouped by display name, so resorts that share a name form one group.
                val resortGroups = resortIds
                    .filter { !ExcludedResorts.ids.contains(it) }
                    .distinct()
                    .mapNotNull { id -> data.resorts[id]?.let { Pair(it.name, id) } }
                    .groupBy({ it.first }, { it.second })
                    .map { (name, ids) -> ResortGroup(name, ids.toSet()) }
                bd.x_2.B0()
                val sortedResortGroups = resortGroups.sortedWith(SortComparator(29))

                // Tags from activities and trips are merged, and the first occurrence of each id
                // is kept.
                val tags = (activities.flatMap { it.tags } + trips.flatMap { it.tags })
                    .distinctBy { it.id }
                bd.x_2.B0()
                val sortedTags = tags.sortedWith(SearchComparator(0))
                // Sports are deduplicated. Sources are deduplicated and limited to
                // searchableSources.
                val sports = activities.map { it.sport }.distinct()
                val sources = activities.map { it.source }
                    .distinct()
                    .filter { SearchSupport.searchableSources.contains(it) }
                // The options are built with all tags first. The returned copy swaps in only the
                // tags the store does not mark hidden, while the SearchData records keep their
                // full tag lists.
                val options = FilterOptions(seasonOptions, sports, sources, sortedLocations, sortedResortGroups, offPisteOption, sortedTags)
                val visibleTags = sortedTags.filter { !(viewModel.store as DefaultDataStore).isTagHidden(it.id) }
                Pair(
                    data,
                    FilterOptions(
                        options.seasons,
                        options.sports,
                        options.sources,
                        options.locations,
                        options.resortGroups,
                        options.offPiste,
                        visibleTags,
                    ),
                )
            }

            else -> {
                val firstItems = first as List<*>
                val secondItems = second as List<*>
                val thirdItems = third as List<*>
                result.getOrThrow()
                val fragment = target as PastTripFragment
                val mapHost = fragment.mapHost
                // The controller is looked up by class. When none is found, nothing is drawn and
                // the branch returns Unit.
                val controller = mapHost.findController(TripMapController::class.java) as TripMapController?
                if (controller != null) {
                    PastTripFragment.renderMap(fragment, controller, firstItems, secondItems, thirdItems)
                }
                Unit
            }
        }
    }
}
