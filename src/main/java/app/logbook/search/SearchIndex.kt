package app.logbook.search

import app.activity.TripWithFriends
import app.activity2.RecordingCellModel
import app.activity2.SeasonCellModel
import app.labels.titleRes
import app.logbook.search.Resort as SearchResort
import app.logbook.search.Trip as SearchTrip
import app.model.Hemisphere
import app.model.SnowCondition
import app.model2.resolveName
import com.zalmetix.slopes.R
import com.zalmetix.slopes.db.Resort
import kotlin.random.Random

// The logbook search's index, built from the logbook's recordings by season, the kept trips with
// their friends and the stored resorts. The built recordings carry their friends' ids:
// the names come from the stored friend rows ([friendRows]); the trip store's rows become the
// search's trip model (asSearchTrip).
internal suspend fun SearchViewModel.buildSearchData(
    recordingsBySeason: Map<SeasonCellModel, List<RecordingCellModel>>,
    trips: List<TripWithFriends>,
    resorts: List<Resort>,
    friendRows: List<com.zalmetix.slopes.db.Friend>,
): LogbookSearchData {
    // The creation time seeds the random picks below, so one view model keeps the same suggestions
    // across rebuilds.
    val seed = createdAt
    val languageManager = this@buildSearchData.languageManager
    val stringResources = this@buildSearchData.stringResources

    // Data
    val emptyIds = SearchUtils.EMPTY_IDS
    val resortsById =
        resorts.map { resort ->
            val name = resort.localizedNames.resolveName(resort.id, languageManager)
            ResortInfo(
                id = resort.id,
                name = name,
                cleanName = name.lowercase(),
                partOf = resort.partOf,
                adminArea = resort.admin_area,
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
            .flatMap(RecordingCellModel::locationId)
            .filter { it !in emptyIds }
            .toSet()
            .mapNotNull(indexedResortsAllById::get)
    // Trimmed, lowercased resort names and parents, used to remove place values that merely repeat
    // a resort name.
    val indexedAllResortsNames =
        indexedResortsAll
            .flatMap { listOfNotNull(it.name, it.partOf) }
            .mapTo(LinkedHashSet()) { it.trim().lowercase() }

    // Favorites won't show if no favorites exist
    val favorites =
        indexedActivitiesSlim
            .any(RecordingCellModel::isFavorite)
            .let { if (it) FavoriteItem(title = favoritesTitle) else null }
    // Get sorted friends with deduplication
    val friendsById = friendRows.associate { it.id to it.asSearchFriend() }
    val friends =
        indexedActivitiesSlim
            .flatMap { recording -> recording.friends.mapNotNull(friendsById::get) }
            .distinctBy(app.activity3.Friend::id) // Deduplicate by friend ID
            .sortedWith(SortComparator(3))
            .map { friend ->
                PersonItem(friendId = friend.id, title = friend.name)
            }
    // Generate resort items
    val resortItems =
        indexedResortsAll
            .sortedBy { it.name }
            .map { resort ->
                val name =
                    listOfNotNull(resort.name, resort.partOf)
                        .distinct()
                SearchResort(resortId = resort.id, title = resort.name, keywords = name)
            }
    // Get all place names and filter them against the indexed resort names
    val allPlaceValues =
        indexedResortsAll
            .flatMap { listOfNotNull(it.adminArea, it.country) } + indexedActivitiesSlim.flatMap { it.locationName }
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
                PlaceItem(title = value)
            }
    // Get snow conditions
    val snowConditions =
        SnowCondition.entries
            .filter { condition ->
                indexedActivitiesSlim.any {
                    // A condition is offered only if at least one recording has it, and it keeps
                    // the SnowCondition entry order.
                    condition.name in it.conditions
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
                            season.name,
                        )
                    } else {
                        season.name
                    }
                // The display title, the plain title and the start and end years are all aliases;
                // distinct() collapses them when the title was not qualified or the season starts
                // and ends in the same year.
                val aliases =
                    listOf(
                        title,
                        season.name,
                        // Individual years of the season
                        season.start.year.toString(),
                        season.end.year.toString(),
                    ).distinct()
                // Add season
                Season(
                    seasonId = season.id,
                    title = title,
                    startEpochDay = season.start.toEpochDay(),
                    endEpochDay = season.end.toEpochDay(),
                    keywords = aliases,
                )
            }
    val tripItems =
        trips
            .map(TripWithFriends::trip)
            .map { trip ->
                SearchTrip(tripId = trip.id, title = trip.name)
            }
    // This order sets the section order of the full filter list: favorites, friends, resorts,
    // places, conditions, seasons, then trips.
    val overall =
        buildList<SearchFilter> {
            favorites?.let(::add)

            addAll(friends)
            addAll(resortItems)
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
                recording.locationId
                    .filter { it !in emptyIds }
                    .toSet()
            // Look up resort info by id
            val visited =
                resortsIds.mapNotNull(indexedResortsAllById::get)
            // Place names of the resorts plus those of the recording itself
            val placeNames =
                visited.flatMap { resort ->
                    listOfNotNull(
                        resort.adminArea,
                        resort.country,
                    )
                } + recording.locationName
            // Filter place names against the resort names, then lowercase them
            val placeValues =
                SearchUtils.filterValues(placeNames, indexedAllResortsNames)
            // Place names are stored lowercased so a search can compare them without changing case
            // each time.
            SearchableActivity(
                recording,
                resortsIds,
                placeValues.mapTo(LinkedHashSet(), String::lowercase),
            )
        }

    // Resort ids come from the trip's destinations, so a trip is indexed even when none of its
    // recordings is in a non-empty season.
    val indexedTrips =
        trips.map { tripWithFriends ->
            val ids =
                tripWithFriends.trip.destinations
                    .map { it.resortId }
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
            val trip = tripWithFriends.trip
            SearchableTrip(
                trip = trip.asSearchTrip(),
                friends = tripWithFriends.friends.mapTo(ArrayList()) { it.asSearchFriend() },
                resortIds = ids,
                placeNames = years,
                startEpochDay = trip.start.atOffset(trip.time_zone_offset).toLocalDate().toEpochDay(),
                endEpochDay = trip.end.atOffset(trip.time_zone_offset).toLocalDate().toEpochDay(),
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
                    resortItems,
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
        vocabulary = overall,
        sampleTokens = random,
    )
}

/** The stored friend row as the search's models hold it (and the logbook's upcoming trips). */
internal fun com.zalmetix.slopes.db.Friend.asSearchFriend() =
    app.activity3.Friend(id, name, short_name, avatar, has_premium)

/** The trip store's row as the search's trip model (its results list the trip; the logbook's days name it). */
internal fun com.zalmetix.slopes.db.Trip.asSearchTrip() = app.activity3.Trip(
    id, version, name, owner, registered,
    destinations.map { app.model.TripDestination(it.resortId, it.latitude, it.longitude, it.start, it.end) },
    start, end, time_zone_offset, has_seen, invite_url, local_id, role,
)
