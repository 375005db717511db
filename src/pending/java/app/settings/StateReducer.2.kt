package app.settings
import app.account.manage.EditProfileState
import app.db.ActivityStatsBetweenDates
import app.db.Friend
import app.summary.ActivityStats
import app.trip.CraftTripState
import app.trip.InviteToTripState
import com.zalmetix.slopes.ui.trip.PastTripViewModel
import app.trip.SyncState
import app.trip.TripValidationError
import app.trip.UpcomingTripState
import app.bridge2.Loading
import app.bridge2.Success
import com.airbnb.mvrx.Uninitialized
import java.time.LocalDate
import java.util.Arrays
import app.activity.AccountEvent
import timeline.AccountUpdatedEvent
import Ze.AppLog

// The rest of StateReducer: the kind values no caller in the build makes (0, 1, 8, 14, 15, 16, 17, 21, 22, 23, 24, 25, 27, 28, else). Each goes back into
// the `when` of StateReducer.kt once a caller constructs it and its names compile.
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
            8 -> {
                val state = p1 as EditProfileState
                return state.copy(
                    updateAccountResponse = Uninitialized,
                )
            }
            14 -> {
                val state = p1 as CraftTripState
                return state.copy(
                    error = TripValidationError.DUPLICATE_LOCATION,
                )
            }
            15 -> {
                val state = p1 as CraftTripState
                return state.copy(
                    error = TripValidationError.DUPLICATE_TRIP,
                )
            }
            16 -> {
                val state = p1 as CraftTripState
                return state.copy(
                    error = TripValidationError.DESTINATION_REQUIRED,
                )
            }
            17 -> {
                val state = p1 as CraftTripState
                return state.copy(
                    error = TripValidationError.PAST_TRIP_NO_ACTIVITIES,
                )
            }
            21 -> {
                // Clears the error and the crafted id together, so no stale result survives the
                // reset.
                val state = p1 as CraftTripState
                return state.copy(
                    error = null,
                    craftedTripId = Uninitialized,
                )
            }
            22 -> {
                val state = p1 as InviteToTripState
                return state.copy(
                    error = null,
                )
            }
            23 -> {
                val state = p1 as InviteToTripState
                return state.copy(
                    error = SyncState.NOT_SYNCED,
                )
            }
            24 -> {
                // Logs the failure and returns Unit, so it can serve as an error callback.
                val error = p1 as Throwable
                AppLog.log.d(error, "Failed to get top location stats")
                return Unit
            }
            25 -> {
                val error = p1 as Throwable
                AppLog.log.d(error, "Failed to resolve trip destinations")
                return Unit
            }
            27 -> {
                val date = p1 as LocalDate
                // Returns the following day. LocalDate is immutable, so the input is unchanged.
                return date.plusDays(1)
            }
            28 -> {
                // Replaces friends with a fixed list of four entries, each with locationSharedBack
                // set to false.
                val state = p1 as UpcomingTripState
                return state.copy(
                    friends = Success(value = listOf(Friend(userId = "XWw2pG7LQy", name = "Sam Rivers", firstName = "Sam", avatarUrl = "https://avatars.example/1.jpg", locationSharedBack = false), Friend(userId = "OjwqG0WMQZ", name = "Pat Lee", firstName = "Pat", avatarUrl = "https://avatars.example/2.jpg", locationSharedBack = false), Friend(userId = "ODQZjGZ0Qm", name = "Kim Stone", firstName = "Kim", avatarUrl = "https://avatars.example/3.jpg", locationSharedBack = false), Friend(userId = "YW3RpJ1ql6", name = "Max Field", firstName = "Max", avatarUrl = "https://avatars.example/4.jpg", locationSharedBack = false))),
                )
            }
            else -> {
                // Empties friendLocations.
                val state = p1 as UpcomingTripState
                return state.copy(
                    friendLocations = emptyList(),
                )
            }
    }
    return Unit
}
