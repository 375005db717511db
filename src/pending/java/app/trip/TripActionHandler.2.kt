package app.trip

// The rest of TripActionHandler.kt: kind 0 (a saved trip's sync, through DefaultSyncManager and
// TripSyncTask, which exist nowhere; the built save syncs in TripSaveCallback kind 11) and the
// destinations kind (through TripStateUpdate and CraftTripStateAction; TripStateAction kind 3 does it
// in the build), which no built file constructs. Verbatim; they go back into the `when` once a caller
// builds them.
// import app.state.TripStateUpdate
// import app.sync.DefaultSyncManager
// import app.sync.TripSyncTask
// import app.trips.endDate
// import app.trips.startDate
// import java.time.temporal.ChronoUnit
// @Suppress("UNCHECKED_CAST")

//            0 -> {
//                // arg is the saved trip's id. It is forced non-null only where a sync is queued,
//                // so a null id throws there and nowhere else.
//                val tripId = arg as String?
//                if (viewModel.isNewTrip) {
//                    val id = tripId!!
//                    // The cast requires the injected SyncManager to be a DefaultSyncManager; any
//                    // other implementation throws ClassCastException.
//                    val syncManager = viewModel.syncManager as DefaultSyncManager
//                    // Syncs are only queued for a logged-in session.
//                    if (syncManager.sessionStore.isLoggedIn()) {
//                        syncManager.enqueueSync(id, TripSyncTask(syncManager, id, 1))
//                    }
//                } else {
//                    // Only trips that already have a version are synced as updates
//                    if (!trip?.version.isNullOrBlank()) {
//                        val id = tripId!!
//                        val syncManager = viewModel.syncManager as DefaultSyncManager
//                        if (syncManager.sessionStore.isLoggedIn()) {
//                            syncManager.enqueueSync(id, TripSyncTask(syncManager, id, 2))
//                        }
//                    }
//                }
//            }
//            else -> {
//                val result = arg as Pair<*, *>
//                val noFixedDates = result.first as Boolean
//                val destinations = result.second as List<LocationDestination>
//                val trip = trip!!
//                val start = trip.startDate()
//                val end = trip.endDate()
//                val count = destinations.size
//                // The day count is inclusive: a trip from the 1st to the 5th gives 4 + 1 = 5 days.
//                val days = ChronoUnit.DAYS.between(start, end) + 1L
//                // This needs more than one destination and at least five days, so 2 destinations
//                // over 4 days gives false.
//                val isLongMultiDestination = count > 1 && days >= 5L
//                viewModel.setState(TripStateUpdate(1, destinations, isLongMultiDestination, noFixedDates))
//                viewModel.refreshState()
//                viewModel.withState(CraftTripStateAction(viewModel, 7))
//            }
