/*
 * Builds a new screen state from an update. The extension on StateReducer picks a branch by
 * opCode, casts p1 to the state that branch expects and p2 to the incoming value, and returns a
 * copy of that state with the matching field replaced. The input state is never mutated: callers
 * get a fresh copy, or for kind 6 possibly the same instance back. rest throws
 * IllegalArgumentException for any opCode it has no branch for. restOther has only an else branch,
 * so it treats every opCode the same way.
 */
package app.resorts
import app.activity3.Resort
import app.dispatch3.ResortMapsState
import com.airbnb.mvrx.Async
import app.map.share.MapShareState
import app.trip.ui.CraftTripState
import app.trip.ui.InviteToTripState
import app.trip.ui.JoinTripState
import app.trip.ui.PastTripState
import favorites.edit.EditFavoritesState
import norvavex.NorvavexChartState

// The rest of StateReducer: kinds 2, 3, 4, 5, 6, 9, 10, 13, 17, 18, 20, 21, 23, 24, 25, 26, 27, 28, which no file in the tree constructs
// (session 30: 0, 1, 7, 15, 16 and 22 stand in StateReducer.kt). Each goes back into the `when` of StateReducer.kt once a caller
// needs it and its names compile: the built states have other fields or result types (ResortsState.results, ResortMapsState.resort,
// MapShareState.originalStyleJson, the trip states), and Friend, Chart, Activity, AllActivityStats, Resort.State are not imported/defined here.
private fun StateReducer.rest(p1: Any?): Any? {
    return when (opCode) {
            2 -> {
                // If p1 is some other state type, the cast throws ClassCastException. A null p1
                // throws too, because the target type is non-null.
                val state: ResortState = p1 as ResortState
                // Only Async itself is checked at runtime, because the type argument is erased. A
                // wrong element type is not caught here and only surfaces later, where the list is
                // read.
                val async: Async<List<Friend>> = p2 as Async<List<Friend>>
                state.copy(
                    friendsResponse = async,
                )
            }
            // Kinds 3 and 4 both take a ResortsState and an Async<List<Resort>>, so only opCode
            // decides whether the value lands in results or popularResorts. Swapping the two codes
            // would file popular resorts as search results without any cast failing.
            3 -> {
                val state: ResortsState = p1 as ResortsState
                val results: Async<List<Resort>> = p2 as Async<List<Resort>>
                state.copy(
                    results = results,
                )
            }
            4 -> {
                val state: ResortsState = p1 as ResortsState
                val popularResorts = p2 as Async<List<Resort>>
                state.copy(
                    popularResorts = popularResorts,
                )
            }
            5 -> {
                val state: ResortsState = p1 as ResortsState
                // Weather data and its strings are replaced together from one Resort.State, so the
                // two never come from different updates.
                val new = p2 as Resort.State
                state.copy(
                    weather = new.resorts,
                    weatherStrings = new.strings,
                )
            }
            6 -> {
                val state0: EditFavoritesState = p1 as EditFavoritesState
                val result: Async<Pair<List<Resort>, List<Resort>>> = p2 as Async<Pair<List<Resort>, List<Resort>>>
                // The state changes only once the result has a value. While it is loading or has
                // failed, the unchanged state0 is returned, so isLoaded stays as it was.
                result.value()?.let { async ->
                    val (resorts, recommended) = async
                    // For example, resorts with ids 7 and 9 give originalIds [7, 9], recorded in
                    // the same copy as resorts itself.
                    state0.copy(
                        resorts = resorts,
                        originalIds = resorts.map { resort -> resort.id },
                        recommended = recommended,
                        isLoaded = true,
                    )
                } ?: state0
            }
            9 -> {
                val	state: ResortMapsState = p1 as	ResortMapsState
                // Async<Resort?> allows a successful result that holds null, and that result is
                // stored as is.
                val resort: Async<Resort?> = p2 as Async<Resort?>
                state.copy(
                    resort = resort,
                )
            }
            10 -> {
                val state: NorvavexChartState = p1 as NorvavexChartState
                val async: Async< Chart?> = p2 as Async< Chart?>
                state.copy(
                    chart = async,
                )
            }
            13 -> {
                val state: MapShareState = p1 as MapShareState;
                val originalStyleJson: Async<Any?> = p2 as Async<Any?>
                state.copy(
                    originalStyleJson = originalStyleJson,
                )
            }
            17 -> {
                val state: CraftTripState = p1 as CraftTripState
                val saveResult: Async<Trip?> = p2 as Async<Trip?>;
                state.copy(
                    saveResult = saveResult,
                )
            }
            18 -> {
                val state: InviteToTripState = p1 as InviteToTripState
                // The value read as friendsForTrip is stored under the state's tripToAllFriends
                // field.
                val friendsForTrip: Async<List<Friend>> = p2 as Async<List<Friend>>;
                state.copy(
                    tripToAllFriends = friendsForTrip,
                )
            }
            // Kinds 20 and 21 update separate fields of JoinTripState. The invite lookup and the
            // join request can therefore each be loading, done or failed on their own.
            20 -> {
                val state: JoinTripState = p1 as JoinTripState
                val inviteResponse: Async<Trip> = p2 as Async<Trip>;
                state.copy(
                    inviteResponse = inviteResponse,
                )
            }
            21 -> {
                val state: JoinTripState = p1 as JoinTripState
                val joinResponse: Async<Trip> = p2 as Async<Trip>;
                state.copy(
                    joinResponse = joinResponse,
                )
            }
            // Kinds 23 to 28 each set one field of PastTripState and copy the rest unchanged. The
            // per-statistic results can therefore arrive in any order without overwriting one
            // another.
            23 -> {
                val state: PastTripState = p1 as PastTripState
                val longestRunActivity: Async<Activity?> = p2 as Async<Activity?>
                state.copy(
                    longestRunActivity = longestRunActivity,
                )
            }
            24 -> {
                val state: PastTripState = p1 as PastTripState
                val steepestRun: Async<Activity?> = p2 as Async<Activity?>
                state.copy(
                    steepestRun = steepestRun,
                )
            }
            25 -> {
                val state: PastTripState = p1 as PastTripState
                val tallestClimbActivity: Async<Activity?> = p2 as Async<Activity?>
                state.copy(
                    tallestClimbActivity = tallestClimbActivity,
                )
            }
            26 -> {
                val state: PastTripState = p1 as PastTripState
                val longestClimbActivity: Async<Activity?> = p2 as Async<Activity?>
                state.copy(
                    longestClimbActivity = longestClimbActivity,
                )
            }
            27 -> {
                val state: PastTripState = p1 as PastTripState
                val activities: Async<List<Activity>> = p2 as Async<List<Activity>>
                state.copy(
                    activities = activities,
                )
            }
            28 -> {
                val state: PastTripState = p1 as PastTripState
                val steepestClimb: Async<Activity?> = p2 as Async<Activity?>
                state.copy(
                    steepestClimb = steepestClimb,
                )
            }
        else -> throw IllegalArgumentException("StateReducer kind $opCode is not in the build")
    }
}

// The final branch of StateReducer (no caller in the tree builds it):
private fun StateReducer.restOther(arg: Any?): Any? =
    when (opCode) {
            else -> {
                // restOther's when has only this else branch, so any opCode ends here and p1 must
                // always be a PastTripState.
                val state: PastTripState = p1 as PastTripState
                val actionStats: Async<AllActivityStats?> = p2 as Async<AllActivityStats?>
                state.copy(
                    actionStats = actionStats,
                )
            }
    }
