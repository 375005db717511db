// The rest of app.logbook.search.SearchViewModel: the init of the other state generation (an index of
// BaseSearchResults searched by query alone into resultState/isLoading, over
// observeActivitiesWithRunCount, observeTripList and the resort table's query, with
// inferAreaResorts); none of those names is built. The built view model indexes the logbook
// (buildSearchData) and searches by query and tokens into LogbookSearchState.results.
//   init {
//     val internalState = combine(
//       activityFacade.observeActivitiesWithRunCount(),
//       tripFacade.observeTripList(),
//       resortStore.resortQueries.observeResorts().asFlow().mapToList(Dispatchers.IO)
//     ) { a, b, c ->
//       val searchableActivities = a.map {
//         // An empty resortId becomes an empty set, so the activity matches no resort filter.
//         SearchableActivity(
//           recording = it,
//           placeNames = it.pois.map { it.title.lowercase() }.toSet(),
//           resortIds = it.resortId.takeIf { it.isNotEmpty() }?.let { setOf(it) }
//             ?: emptySet()
//         )
//       }
// 
//       val searchableTrips = b.map {
//         // Placeholder ids are dropped before sorting so they add no resorts, places or dates.
//         val activities = it.activities.filter { it.id !in SearchUtils.EMPTY_IDS }
//         val sortedActivities = activities.sortedBy { it.startTime }
//         SearchableTrip(
//           trip = it,
//           friends = it.friends,
//           resortIds = sortedActivities.mapNotNullTo(mutableSetOf()) { it.resortId },
//           placeNames = buildSet {
//             // first() and last() throw if a trip has no activities left after filtering; this code
//             // assumes at least one remains.
//             add(sortedActivities.first().locationName.orEmpty().lowercase())
//             // Stops before the last index because the last activity's name is always added after
//             // the loop.
//             for (i in 0..<sortedActivities.size - 1) {
//               // Add rest activity names
//               if (sortedActivities[i].type == Activity.TripActivityType.ACTIVITY_TYPE_REST) {
//                 sortedActivities[i].locationName?.lowercase()?.let(::add)
//               }
// 
//               // Add non-SKI activity names if there is no resortId
//               if (sortedActivities[i].type != Activity.TripActivityType.ACTIVITY_TYPE_SKI) {
//                 // A non-ski activity with a resort is already covered by resortIds, so only its
//                 // place name is added when no resort id exists.
//                 if (sortedActivities[i].resortId.isNullOrEmpty()) {
//                   sortedActivities[i].locationName?.lowercase()?.let(::add)
//                 }
//               }
//             }
//             add(sortedActivities.last().locationName.orEmpty().lowercase())
//           },
//           startEpochDay = sortedActivities.first().startTime
//             .toLocalDateTime(TimeZone.currentSystemDefault()).date.toEpochDays()
//             .toLong(),
//           endEpochDay = sortedActivities.last().endTime
//             .toLocalDateTime(TimeZone.currentSystemDefault()).date.toEpochDays()
//             .toLong(),
//         )
//       }
// 
//       // Resort choices come only from activities, never from trips.
//       val uniqueResortIds = searchableActivities.flatMapTo(mutableSetOf()) { it.resortIds }
// 
//       val renriVia = c.associateBy { it.id }
// 
//       // Ids absent from the resort table are skipped rather than shown with no name.
//       val resortInfoList = uniqueResortIds.filter { it !in SearchUtils.EMPTY_IDS }.mapNotNull {
//         val resort = renriVia[it] ?: return@mapNotNull null
//         ResortInfo(
//           id = resort.id,
//           name = resort.name,
//           cleanName = resort.name.lowercase(),
//           partOf = resort.partOf,
//           adminArea = resort.adminArea,
//           country = resort.country
//         )
//       }.inferAreaResorts()
// 
//       // The elapsed value is nanoseconds despite the ms label.
//       Timber.d("processed: ${a.size} activities, $b trips, and $c resorts processed, compute time: ${System.nanoTime() - createdAt}ms")
// 
//       BaseSearchResults(
//         renriVia = renriVia,
//         resortInfo = resortInfoList,
//         searchableActivities = searchableActivities,
//         searchableTrips = searchableTrips,
//       )
//     }.flowOn(Dispatchers.Default)
//       .onEach { Timber.d("search index ready after ${System.nanoTime() - createdAt}ns") }
// 
//     // Only react to query changes, and wait for typing to settle before searching
//     val queries = observeState()
//       .map { it.query }
//       .distinctUntilChanged()
//       .debounce { if (it.isBlank()) 0L else 300L }
// 
//     // Every new index or settled query reruns the whole search off the main thread and clears the
//     // loading flag.
//     StateStore.bind(
//       scope = this,
//       sources = combine(
//         internalState,
//         queries
//       ) { a, b -> a to b }.flowOn(Dispatchers.Default),
//       loadingMapper = { state, (base, query) ->
//         state.copy(
//           resultState = base.search(query),
//           isLoading = false,
//         )
//       }
//     )
//   }
// 
// 
