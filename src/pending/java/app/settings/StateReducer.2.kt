package app.settings
import app.db.Friend
import app.trip.UpcomingTripState
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized

// The rest of StateReducer: kinds 0 and 1 (a LogbookState with isImporting, isImportError, task and
// isImportCancelled, which no LogbookState in the build has) and 28 (UpcomingTripState.friends as a list of
// app.db.Friend with userId, firstName, avatarUrl, locationSharedBack; the built state holds OnlineFriends).
// Each goes back into the `when` of StateReducer.kt once its names compile.
internal fun StateReducer.rest(p1: Any?): Any? {
    when (kind) {
            // Ends the import and clears its error and cancel flags, setting task back to
            // Uninitialized so a new import can start.
            0 -> {
                val state = p1 as LogbookState
                return state.copy(
                    isImporting = false,
                    isImportError = false,
                    task = Uninitialized,
                    isImportCancelled = false,
                )
            }
            1 -> {
                val state = p1 as LogbookState
                return state.copy(
                    isImportCancelled = true,
                )
            }
            28 -> {
                // Replaces friends with a fixed list of four entries, each with locationSharedBack
                // set to false.
                val state = p1 as UpcomingTripState
                return state.copy(
                    friends = Success(value = listOf(Friend(userId = "XWw2pG7LQy", name = "Sam Rivers", firstName = "Sam", avatarUrl = "https://avatars.example/1.jpg", locationSharedBack = false), Friend(userId = "OjwqG0WMQZ", name = "Pat Lee", firstName = "Pat", avatarUrl = "https://avatars.example/2.jpg", locationSharedBack = false), Friend(userId = "ODQZjGZ0Qm", name = "Kim Stone", firstName = "Kim", avatarUrl = "https://avatars.example/3.jpg", locationSharedBack = false), Friend(userId = "YW3RpJ1ql6", name = "Max Field", firstName = "Max", avatarUrl = "https://avatars.example/4.jpg", locationSharedBack = false))),
                )
            }
    }
    return Unit
}
