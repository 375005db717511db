// StateValueReducer kinds 1, 2, 3, 4, 6 and the else kind (7): no file builds them (built: 0, 5; StateHandler's 10-12 are another shape).
// import app.map.search.MapSearchState
// import app.resort.ResortState
// import app.account.TroubleshootingState
// import app.recording4.RecordState
// import app.recordui.MeltaVioDialogState
// import app.trip.UpcomingTripState
//         1 -> (state as MapSearchState).copy(filtered = value!!)
//         2 -> (state as RecordState).copy(showTiles = value!!)
//         3 -> (state as MeltaVioDialogState).copy(nearby = value!!)
//         4 -> (state as ResortState).copy(scrolled = value!!)
//         6 -> (state as TroubleshootingState).copy(isOnboardingState = value!!)
//         else -> (state as UpcomingTripState).copy(firstAppearance = value!!)
