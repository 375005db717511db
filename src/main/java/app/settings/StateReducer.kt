/*
 * Bundles many unrelated small callbacks into one Function1, chosen by the integer kind fixed at
 * construction. Most kinds cast the argument to a screen state and return a copy with one or a few
 * fields set, such as a trip validation error, or reset, such as a response status back to
 * Uninitialized. Others format a map entry, test an account event's type, convert activity stats,
 * log a throwable or step a date forward. Kinds 0, 1 and 28 throw, and any kind without its own
 * branch, meaning below 0 or above 28, clears friend locations on an upcoming trip state.
 */
package app.settings

import app.account.manage.EditProfileState
import app.db.ActivityStatsBetweenDates
import com.zalmetix.slopes.data.dayCount
import app.summary.ActivityStats
import app.trip.CraftTripState
import com.zalmetix.slopes.ui.trip.PastTripViewModel
import app.trip.TripValidationError
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Uninitialized
import java.util.Arrays
import app.trip.InviteToTripState
import app.trip.SyncState
import app.trip.UpcomingTripState
import java.time.LocalDate
import Ze.AppLog
import app.activity.AccountEvent
import com.zalmetix.slopes.data.MetadataChange as AccountUpdatedEvent

class StateReducer(val kind: Int) : Function1<Any?, Any?> {

    /**
     * The view model argument is ignored; this constructor always builds kind 26, the
     * activity-stats conversion.
     */
    constructor(viewModel: PastTripViewModel) : this(kind = 26)

    override fun invoke(p1: Any?): Any? {
        // Each branch casts p1 with a plain as, so an argument of the wrong type for the kind
        // throws ClassCastException instead of yielding null.
        when (kind) {
            2 -> {
                val state = p1 as Insta360SettingsState
                return state.copy(
                    disconnectResponse = Uninitialized,
                )
            }
            // Resets all five Strava authorization and request fields in one copy, so none of them
            // keeps a value from an earlier attempt.
            3 -> {
                val state = p1 as StravaSettingsState
                return state.copy(
                    authorizeUrl = Uninitialized,
                    authErrorMessage = null,
                    authSuccess = false,
                    stravaDisconnectedResponse = Uninitialized,
                    activityStravaUploadResponse = Uninitialized,
                )
            }
            4 -> {
                val entry = p1 as Map.Entry<String, Any?>
                // Array values print their elements through Arrays.toString instead of an identity
                // string: key "ids" with arrayOf(1, 2) gives "ids : [1, 2]", a plain 5 gives "ids
                // : 5" and a null value gives "ids : null". Nested arrays still print by identity,
                // because the call is not deep.
                return "${entry.key} : ${if (entry.value is Array<*>) Arrays.toString(entry.value as Array<*>) else entry.value}"
            }
            // Kinds 5, 6 and 8 edit EditProfileState: 5 marks the avatar for removal, 6 turns off
            // email suggestions and 8 returns the account update response to Uninitialized.
            5 -> {
                val state = p1 as EditProfileState
                return state.copy(
                    avatarRemove = true,
                )
            }
            6 -> {
                val state = p1 as EditProfileState
                return state.copy(
                    allowEmailSuggestions = false,
                )
            }
            7 -> {
                val event = p1 as AccountEvent
                // The safe cast compared with null is true exactly when the event is a
                // MetadataChange, imported here as AccountUpdatedEvent; kind 9 runs the identical
                // test and returns the result boxed as Any?.
                return event as? AccountUpdatedEvent != null
            }
            9 -> {
                val event = p1 as AccountEvent
                return event as? AccountUpdatedEvent != null
            }
            // Kinds 10 to 12, 14 to 17 and 19 each set one TripValidationError on the craft trip
            // state and leave every other field, including craftedTripId, unchanged.
            10 -> {
                val state = p1 as CraftTripState
                return state.copy(
                    error = TripValidationError.LOCATIONS_FAILED,
                )
            }
            11 -> {
                val state = p1 as CraftTripState
                return state.copy(
                    error = TripValidationError.DATES_TOO_LONG,
                )
            }
            12 -> {
                val state = p1 as CraftTripState
                return state.copy(
                    error = TripValidationError.NAME_TOO_LONG,
                )
            }
            // Marks trip creation as in flight; Loading() is built without a value, so it carries
            // no earlier trip id.
            13 -> {
                val state = p1 as CraftTripState
                return state.copy(
                    craftedTripId = Loading(),
                )
            }
            18 -> {
                val state = p1 as CraftTripState
                return state.copy(
                    showItineraryOptions = true,
                )
            }
            19 -> {
                val state = p1 as CraftTripState
                return state.copy(
                    error = TripValidationError.TIME_ZONE_FAILED,
                )
            }
            20 -> {
                val state = p1 as CraftTripState
                return state.copy(
                    datesInPast = false,
                )
            }
            26 -> {
                // activityDays counts the comma-separated entries in distinctDays (dayCount). For
                // example, "a,b,c" splits into 3 entries, so activityDays is 3.
                val activityStats = p1 as ActivityStatsBetweenDates
                // Copies the three query fields straight into ActivityStats in the order count,
                // days, total time, with no unit conversion.
                return ActivityStats(activityStats.activityCount, activityStats.dayCount, activityStats.totalTime)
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
            // Unlike the single-error kinds, this clears both the validation error and the crafted
            // trip result, returning creation to its idle form.
            21 -> {
                val state = p1 as CraftTripState
                return state.copy(
                    error = null,
                    craftedTripId = Uninitialized,
                )
            }
            // Kinds 22 and 23 switch the invite error between none and SyncState.NOT_SYNCED.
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
            // Kinds 24 and 25 pass the throwable and a fixed message to AppLog.log.d and return
            // Unit without rethrowing, so the caller sees no failure.
            24 -> {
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
                // Returns the following calendar day; plusDays carries over month and year ends,
                // so the last day of a month becomes the first of the next.
                return date.plusDays(1)
            }
            // Kinds 0, 1 and 28 have no body here.
            0, 1, 28 -> throw IllegalArgumentException("StateReducer has no kind $kind")
            else -> {
                // Reached only by a kind below 0 or above 28; it throws ClassCastException if the
                // argument is not an UpcomingTripState.
                val state = p1 as UpcomingTripState
                return state.copy(
                    friendLocations = emptyList(),
                )
            }
        }
    }
}
