package app.trip.ui

import app.activity2.RecordingCellModel
import app.activity2.ResortCellModel
import app.activity2.SeasonCellModel
import app.activity2.TripMapper
import app.activity3.Friend
import app.activity3.Resort
import app.activity3.Trip
import app.flow.suspend.Async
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

private suspend fun PastTripFragment.tripSummaryOnTrips(
    trips: List<Trip>,
    recordings: List<RecordingCellModel>,
    locations: List<ResortCellModel>,
) {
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
    activeMap()?.let { map ->
        updatePagerMatches(map, async, cell, distance)
    }
}

private suspend fun SearchViewModel.tripSummaryBuildSearchData(
    recordingsBySeason: Map<SeasonCellModel, List<RecordingCellModel>>,
    trips: List<TripMapper>,
    resorts: List<Resort>,
): LogbookSearchData {
    // The creation time seeds the random picks below, so one view model keeps the same suggestions
    // across rebuilds.
    val seed = createdAt
    val languageManager = this@tripSummaryBuildSearchData.languageManager
    val stringResources = this@tripSummaryBuildSearchData.stringResources

    // Data
    val emptyIds = SearchUtils.EMPTY_IDS
    val resortsById =
        resorts.map { resort ->
            ResortInfo(
                id = resort.id,
                name = resort.localizedName(languageManager),
                subtitle = resort.localizedSubtitle(languageManager),
                parent = resort.partOf,
                adminArea = resort.adminArea,
                country = resort.country,
            )
        }

    // Labels
    val favoritesTitle =
        stringResources.getString(R.string.activity_filter_title_favorites)
    // Titles are resolved once per condition here instead of once per matching recording.
    val conditionsTitles =
        SnowCondition.entries.associateWith { condition ->
            stringResources.getString(condition.titleRes())
        }

    // Indexes data
    val indexedSeasonsSlim =
        recordingsBySeason
            .filterValues { it.isNotEmpty() }
    val indexedActivitiesSlim =
        indexedSeasonsSlim.values.flatten()

    // With no non-empty season and no trips there is nothing to search, so the shared empty result
    // is returned before any resort, label or filter work is done.
    if (indexedActivitiesSlim.isEmpty() && trips.isEmpty()) {
        return LogbookSearchData.EMPTY
    }

    // Activity distribution
    val indexedResortsAllById = resortsById.associateBy(ResortInfo::id)
    // Only resorts that some recording actually visited are indexed; ids in EMPTY_IDS are dropped
    // and ids with no matching resort are skipped by mapNotNull rather than failing.
    val indexedResortsAll =
        indexedActivitiesSlim
            .flatMap(RecordingCellModel::resortIds)
            .filter { it !in emptyIds }
            .toSet()
            .mapNotNull(indexedResortsAllById::get)
    // Trimmed, lowercased resort names, subtitles and parents, used to remove place values that
    // merely repeat a resort name.
    val indexedAllResortsNames =
        indexedResortsAll
            .flatMap { listOfNotNull(it.name, it.subtitle, it.parent) }
            .mapTo(mutableSetOf()) { it.trim().lowercase() }

    // Favorites won't show if no favorites exist
    val favorites =
        indexedActivitiesSlim
            .any(RecordingCellModel::isFavorite)
            .let { if (it) FavoriteItem(title = favoritesTitle) else null }
    // Get sorted friends with deduplication
    val friends =
        indexedActivitiesSlim
            .flatMap(RecordingCellModel::friends)
            .distinctBy(Friend::id) // Deduplicate by friend ID
            .sortedWith(SortComparator(3))
            .map { friend ->
                PersonItem(id = friend.id, name = friend.name)
            }
    // Generate resort items
    val resorts =
        indexedResortsAll
            .sortedWith(SortComparator(4))
            .map { resort ->
                val name =
                    listOfNotNull(resort.name, resort.subtitle, resort.parent)
                        .distinct()
                SearchResort(id = resort.id, name = resort.name, aliases = name)
            }
    // Get all place names and filter them against the indexed resort names
    val allPlaceValues =
        indexedResortsAll
            .flatMap { listOfNotNull(it.adminArea, it.country) } + indexedActivitiesSlim.flatMap { it.placeNames }
    // Admin areas, countries and recording place names are filtered against the resort names, so a
    // place equal to a resort name does not also appear as a place filter.
    val filteredPlaceValues =
        SearchUtils.filterValues(allPlaceValues, indexedAllResortsNames)
    val places =
        // Generate place items
        filteredPlaceValues
            .distinctBy(String::lowercase)
            .sorted()
            .map { value ->
                PlaceItem(name = value)
            }
    // Get snow conditions
    val snowConditions =
        SnowCondition.entries
            .filter { activity ->
                indexedActivitiesSlim.any {
                    // A condition is offered only if at least one recording has it, and it keeps
                    // the SnowCondition entry order.
                    activity in it.snowConditions
                }
            }.mapNotNull { condition ->
                conditionsTitles[condition]?.let { name ->
                    ConditionItem(condition, name)
                }
            }
    // Generate season items
    val hasNorthern =
        indexedSeasonsSlim.keys.any { it.hemisphere == Hemisphere.NORTHERN }
    // True only when both hemispheres occur; then southern seasons get a hemisphere-qualified
    // title so two seasons with the same title can be told apart.
    val hasNorthAndSouth =
        hasNorthern && indexedSeasonsSlim.keys.any { it.hemisphere == Hemisphere.SOUTHERN }
    val seasons =
        indexedSeasonsSlim.keys
            .sortedWith(SortComparator(5))
            .map { season ->
                val title =
                    if (hasNorthAndSouth && season.hemisphere == Hemisphere.SOUTHERN) {
                        // Include hemisphere as well for disambiguation
                        stringResources.getFormattedString(
                            R.string.season_year_format_hemisphere,
                            season.title,
                        )
                    } else {
                        season.title
                    }
                // The display title, the plain title and the start and end years are all aliases;
                // distinct() collapses them when the title was not qualified or the season starts
                // and ends in the same year.
                val aliases =
                    listOf(
                        title,
                        season.title,
                        // Individual years of the season
                        season.startDate.year.toString(),
                        season.endDate.year.toString(),
                    ).distinct()
                // Add season
                Season(
                    id = season.id,
                    name = title,
                    start = season.startDate.toEpochDay(),
                    end = season.endDate.toEpochDay(),
                    aliases = aliases,
                )
            }
    val tripItems =
        trips
            .map(TripMapper::trip)
            .map { trip ->
                SearchTrip(id = trip.id, name = trip.name)
            }
    // This order sets the section order of the full filter list: favorites, friends, resorts,
    // places, conditions, seasons, then trips.
    val overall =
        buildList<SearchFilter> {
            favorites?.let(::add)

            addAll(friends)
            addAll(resorts)
            addAll(places)
            addAll(snowConditions)
            addAll(seasons)
            addAll(tripItems)
        }

    // Precompute the lowercased place keywords of each recording for search
    val indexed =
        indexedActivitiesSlim.map { recording ->
            // Activity distribution
            val resortsIds =
                recording.resortIds
                    .filter { it !in emptyIds }
                    .toSet()
            // Look up resort info by id
            val resorts =
                resortsIds.mapNotNull(indexedResortsAllById::get)
            // Place names of the resorts plus those of the recording itself
            val placeNames =
                resorts.flatMap { resort ->
                    listOfNotNull(
                        resort.adminArea,
                        resort.country,
                    )
                } + recording.placeNames
            // Filter place names against the resort names, then lowercase them
            val placeValues =
                SearchUtils.filterValues(placeNames, indexedAllResortsNames)
            // Place names are stored lowercased so a search can compare them without changing case
            // each time.
            SearchableActivity(
                activity = recording,
                ids = resortsIds,
                placeNames =
                    placeValues.mapTo(mutableSetOf(), String::lowercase),
            )
        }
    // Resort ids come from the trip's resort activities, so a trip is indexed even when none of
    // its recordings is in a non-empty season.
    val indexedTrips =
        trips.map { tripMapper ->
            val ids =
                tripMapper.trip.resortActivities
                    .map(ResortActivitySlim::resortId)
                    .filter { it !in emptyIds }
                    .toSet()
            // Trimmed, lowercased, non-blank place names of the trip's resorts
            val years =
                ids
                    .mapNotNull(indexedResortsAllById::get)
                    .flatMap { resort ->
                        setOfNotNull(
                            resort.adminArea,
                            resort.country,
                        )
                    }.mapTo(mutableSetOf()) { it.trim().lowercase() }
                    .filterNotTo(mutableSetOf()) { it.isBlank() }
            // The trip's start and end dates are stored as epoch days, the same unit the seasons
            // use, so both can be compared with one range check.
            SearchableTrip(
                trip = tripMapper.trip,
                friends = tripMapper.friends,
                resorts = ids,
                years = years,
                start = E(tripMapper.trip).toEpochDay(),
                end = D(tripMapper.trip).toEpochDay(),
            )
        }

    // Compute shuffle/random items; seeded so the same seed gives the same picks
    val pickers = Random(seed)
    // Each section gives at most two entries and an empty section gives none; favorites, when
    // present, always comes first.
    val random =
        buildList<SearchFilter> {
            favorites?.let(::add)

            // Up to two random entries of each section
            addAll(
                listOf(
                    friends,
                    resorts,
                    places,
                    snowConditions,
                    seasons,
                ).flatMap { chunk ->
                    chunk.shuffled(pickers).take(2)
                },
            )
        }

    return LogbookSearchData(
        activities = indexed,
        trips = indexedTrips,
        overall = overall,
        random = random,
    )
}
