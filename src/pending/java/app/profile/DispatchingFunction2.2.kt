// Parked kinds of app.profile.DispatchingFunction2 (1, whose app.sorting.compareWithCollator has no
// file, and the else branch, held back while kind 1 waits so that it still throws): no file builds
// them. Kinds 3 (with its (email, password) constructor) and 4 are in DispatchingFunction2.kt.
// Verbatim from the first commit (imports only they use, then the branches of the when (kind) of invoke):
//
//import app.bridge2.Loading
//import app.bridge2.OptionalValue
//import app.event2.EventOverviewState
//import app.event2.EventOverviewViewModel
//import app.sorting.compareWithCollator
//import java.text.Collator
//import java.time.Instant
//
//            1 -> return compareWithCollator(capture1 as Collator, capture2 as (Any?) -> Any?, p1, p2)
//            else -> {
//                val viewModel = capture1 as EventOverviewViewModel
//                val nowInstant = capture2 as Instant
//                val state = p1 as EventOverviewState
//                val leaderboard = p2 as OptionalValue<Nothing>
//                return state.copy(
//                    leaderboard = viewModel.mergeRoster(leaderboard, state.leaderboard),
//                    leaderboardFetchedAt = if (leaderboard is Loading) state.leaderboardFetchedAt else nowInstant,
//                )
//            }
