package app.trip

// The rest of PastTripModelBuilder.kt (issue10h, session 24), verbatim: the place-menu kind and the
// rows whose items, data or handlers are not in the build yet (trip-name header, rode-with, places
// visited). Each goes back into PastTripModelBuilder once it compiles (the time-spent row is in,
// with the activities and activityTypeBreakdowns values).

// import android.view.View
// import app.activity.getStartZoned
// import app.bridge2.Failure
// import app.callbacks2.CallbackHandler
// import app.coroutine.DispatchAdapter
// import app.menu.showPlaceMenu
// import app.search.MultiHandler
// import app.summary.InfoItem
// import app.summary.VisitedPlace
// import app.time.totalSeconds
// import com.zalmetix.slopes.ui.epoxy.HeaderItem
// import com.zalmetix.slopes.ui.logbook.summary.SummaryRodeWithItem_
// import com.zalmetix.slopes.ui.logbook.summary.overall.PlacesVisitedItem_
// import com.google.android.gms.internal.measurement.M1_2
// import java.time.Duration
// import java.time.ZonedDateTime

// ---- invoke, the place-menu kind (any kind but 0 and 1; the places row builds kind 2)
//             else -> {
//                 val view = v1 as View
//                 val place = v2 as VisitedPlace
//                 fragment.showPlaceMenu(view, place, null)
//             }
// ---- buildModels, state values read only by the parked rows
//         val rodeWithStats = state.rodeWithStats
//         val resorts = state.resorts
//         val friends = state.friends
//         val resortVisitCounts = state.resortVisitCounts
//         val locationIds = state.locationIds
// ---- buildModels, the trip-name header with its edit menu (before the stats)
//         // The name header with its edit menu only appears once the trip has loaded. A failed or
//         // pending trip shows no header.
//         if (trip is Success) {
//             add(HeaderItem_().apply {
//                 id("trip-name-header")
//                 title(trip.value.name)
//                 titleStyle(R.style.TextAppearance_Slopes_HeadlineMedium)
//                 topPadding(HeaderItem.SpacingSize.DEFAULT)
//                 bottomPadding(HeaderItem.SpacingSize.NONE)
//                 iconButtonIcon(R.drawable.ic_ellipsis_24dp)
//                 iconButtonContentDescription(getString(R.string.edit_link))
//                 iconButtonClickListener(MultiHandler(14, fragment, state))
//             })
//         }
//
// ---- buildModels, rode-with and places visited (after the bests, before time spent)
//         // Both lists must be non-empty because maxOf throws NoSuchElementException on an empty
//         // list. The newest start time decides the expanded state.
//         if (friends is Success && activities is Success && friends.value.isNotEmpty() && activities.value.isNotEmpty()) {
//             // Expanded while the latest activity is less than 12 hours old
//             val lastActivityBeforeNow =
//                 activities.value.maxOf { it.getStartZoned() }.let { lastActivity ->
//                     totalSeconds(Duration.between(lastActivity, ZonedDateTime.now())) < 43200.0
//                 }
//
//             add(HeaderItem_().apply {
//                 id("rode-with-header")
//                 title(getString(R.string.rode_with_card_title))
//                 titleStyle(R.style.TextAppearance_Slopes_HeadlineSmall)
//             })
//             add(SummaryRodeWithItem_().apply {
//                 id("summary-rode-with")
//                 metricType(slopesSettings.metricType)
//                 expanded(lastActivityBeforeNow)
//                 hideEditButton(true)
//                 selected(false)
//                 hideCompareButton(true)
//                 compareRunsClickListener(CallbackHandler(27))
//                 friends(friends.value)
//                 rodeWith(DispatchAdapter(1, fragment))
//                 editFriendsClickListener(CallbackHandler(27))
//                 inviteFriendsClickListener(CallbackHandler(27))
//                 // Stats are passed only on success and the error only on failure. A pending result
//                 // passes null to both.
//                 friendsResult(
//                     if (rodeWithStats is Success) {
//                         rodeWithStats.value
//                     }
//                     else {
//                         null
//                     }
//                 )
//                 error(
//                     if (rodeWithStats is Failure) {
//                         rodeWithStats.error
//                     }
//                     else {
//                         null
//                     }
//                 )
//             })
//         }
//
//         if (resorts is Success) {
//             // Resorts with no country are skipped, and distinct() counts each country once. For
//             // example, countries [X, X, null] give a count of 1.
//             val countries = resorts.value.fold(mutableListOf<String>()) { list, resort ->
//                 resort.country?.let { list.add(it) }
//                 list
//             }.distinct()
//
//             // Rows stay in a fixed order: resorts, then unknown resorts if any, then countries.
//             val infoItems = mutableListOf(
//                 InfoItem(
//                     label = getString(R.string.resorts),
//                     value = resorts.value.size.toString(),
//                 ),
//             )
//             // Ids equal to this constant are counted under the unknown-resorts label. For example,
//             // three matching ids add the row "3", and the row is left out when there are none.
//             val unknownLocations = locationIds.filter { it == "00000000-0000-0000-0000-000000000000" }
//             if (unknownLocations.isNotEmpty()) {
//                 infoItems += InfoItem(
//                     label = getString(R.string.unknown_resorts),
//                     value = unknownLocations.size.toString(),
//                 )
//             }
//             infoItems += InfoItem(
//                 label = getString(R.string.countries),
//                 value = countries.size.toString(),
//             )
//
//             add(HeaderItem_().apply {
//                 id("places-visited-header")
//                 title(getString(R.string.places_visited_header))
//                 titleStyle(R.style.TextAppearance_Slopes_HeadlineSmall)
//             })
//             add(PlacesVisitedItem_().apply {
//                 id("places-visited")
//                 infoItems(infoItems)
//                 visitCounts(
//                     M1_2.p0(
//                         resorts.value,
//                         resortVisitCounts,
//                         PastTripResultHandler(fragment, 2)
//                     )
//                 )
//                 // Kind 2 falls through to the place-menu branch of invoke.
//                 clickListener(PastTripModelBuilder(fragment, 2))
//             })
//         }
