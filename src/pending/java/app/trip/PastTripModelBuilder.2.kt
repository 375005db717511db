package app.trip

// The rest of PastTripModelBuilder.kt (issue10h, sessions 24-25), verbatim: the place-menu kind and
// the places row's click handler, which wait for app.menu.showPlaceMenu and app.summary.VisitedPlace
// (the built PlacesVisitedItem hands its listener an app.stats.PlaceVisit). The trip-name header,
// rode-with and places-visited rows are in PastTripModelBuilder.kt.

// import android.view.View
// import app.menu.showPlaceMenu
// import app.summary.VisitedPlace

// ---- invoke, the place-menu kind (any kind but 0 and 1; the places row builds kind 2)
//             else -> {
//                 val view = v1 as View
//                 val place = v2 as VisitedPlace
//                 fragment.showPlaceMenu(view, place, null)
//             }
// ---- buildModels, places visited: the row's click handler (after visitCounts)
//                 // Kind 2 falls through to the place-menu branch of invoke.
//                 clickListener(PastTripModelBuilder(fragment, 2))
// ---- buildModels, rode-with: the buttons' handlers, which wait for app.callbacks2.CallbackHandler
// (in pending); the built row hands no-op listeners in their place
// import app.callbacks2.CallbackHandler
//                 compareRunsClickListener(CallbackHandler(27))
//                 editFriendsClickListener(CallbackHandler(27))
//                 inviteFriendsClickListener(CallbackHandler(27))
