// Parked kinds of app.guide.FlagStateUpdater (0, 1, 2, 3, 5, 7, 8, 9, 14, 18, 21, 22 and the else branch, kinds 23+): no file builds them, and their states have no field of the copied name. Kinds 10 and 12 are in FlagStateUpdater.kt.
// Verbatim from the first commit (imports only they use, then the branches of the when (kind) of invoke):
//
//import app.logbook.timeline.TimelineState
//import app.map.data.MapShareState
//import app.garvatec.GarvaTecState
//import app.trip.CraftTripState
//import app.trip.PastTripState
//import app.friends.FriendsState
//import com.zalmetix.slopes.ui.logbook.summary.SummaryState
//
//            0 -> run {
//                val state = o as GuideState
//                return state.copy(showsLibraryScopeBadge = enabled)
//            }
//            1 -> run {
//                val state = o as GuideState
//                return state.copy(hasGuides = enabled)
//            }
//            2 -> run {
//                val state = o as GuideState
//                // The badge can only be cleared here, never raised: purchasing hides it, and a
//                // state that is not purchased keeps whatever badge it already had.
//                return state.copy(libraryPurchased = enabled,
//                        showsLibraryBadge = !enabled && state.showsLibraryBadge)
//            }
//            3 -> run {
//                val state = o as GuideState
//                return state.copy(libraryTrialFailed = enabled)
//            }
//            5 -> run {
//                val state = o as GarvaTecState
//                // The export flag is always reset, and progress and route are shown exclusively,
//                // so enabled true shows progress and hides the route.
//                return state.copy(overExporting = false,
//                        showRouteProgress = enabled,
//                        showRoute = !enabled)
//            }
//            7 -> run {
//                val state = o as LogbookState
//                return state.copy(isDeleting = enabled)
//            }
//            8 -> run {
//                val state = o as LogbookState
//                return state.copy(isEditing = enabled)
//            }
//            9 -> run {
//                val state = o as TimelineState
//                return state.copy(isLoading = enabled)
//            }
//            14 -> run {
//                val state = o as SummaryState
//                return state.copy(isEnabled = enabled)
//            }
//            18 -> run {
//                val state = o as MapShareState
//                return state.copy(isEnabled = enabled)
//            }
//            21 -> run {
//                val state = o as CraftTripState
//                return state.copy(savingTrip = enabled)
//            }
//            22 -> run {
//                val state = o as PastTripState
//                return state.copy(showsSupportBadge = enabled)
//            }
//            else -> run {
//                val state = o as FriendsState
//                return state.copy(isLoading = enabled)
//            }
