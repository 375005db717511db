/*
 * Produces updated state values from a receiver and an argument, picked by caseId. Most cases copy
 * a screen state data class with one field replaced by the argument; cases 9 and 10 instead turn a
 * LocalDate and ZoneOffset into the Instant at the start or end of that day. Ids with no case,
 * such as 3 to 7, 12 and 21, throw IllegalArgumentException, and a receiver or argument of the
 * wrong type fails the cast with ClassCastException.
 */
package app.account.manage

import app.cancel.TwoArgFunction
import app.trip.CraftTripState
import app.trip.InviteToTripState
import app.trip.JoinTripState
import app.trip.PastTripState
import java.time.LocalDate
import java.time.ZoneOffset

class StateCopier(
    private val caseId: Int,
) : TwoArgFunction {
    override fun invoke(receiver: Any?, argument: Any?): Any? =
        when (caseId) {
            // Choosing a new bitmap also clears avatarRemove, so SaveProfileAction, which checks
            // removal first, will use the new image.
            0 -> receiver.asType<EditProfileState>().copy(avatarBitmapFile = argument.asType(), avatarRemove = false)
            // Used by SaveProfileAction to keep the background avatar step's async result.
            1 -> receiver.asType<EditProfileState>().copy(avatarUpload = argument.asType())
            2 -> receiver.asType<EditProfileState>().copy(updateAccountResponse = argument.asType())
            8 -> receiver.asType<CraftTripState>().copy(editTrip = argument.asType())
            // Midnight at the given offset as an Instant; for example, midnight at +02:00 is 22:00
            // UTC of the previous day.
            9 -> receiver.asType<LocalDate>().atStartOfDay(argument.asType<ZoneOffset>()).toInstant()
            // One second before the next midnight, giving the last whole second of the day; at
            // +02:00 that is 21:59:59 UTC.
            10 ->
                receiver.asType<LocalDate>()
                    .plusDays(1)
                    .atStartOfDay(argument.asType<ZoneOffset>())
                    .minusSeconds(1)
                    .toInstant()
            11 -> receiver.asType<CraftTripState>().copy(craftedTripId = argument.asType())
            13 -> receiver.asType<InviteToTripState>().copy(friendListPending = argument.asType())
            14 -> receiver.asType<InviteToTripState>().copy(addedSuccess = argument.asType())
            15 -> receiver.asType<JoinTripState>().copy(inviteResponse = argument.asType())
            16 -> receiver.asType<JoinTripState>().copy(joinResponse = argument.asType())
            17 -> receiver.asType<PastTripState>().copy(trip = argument.asType())
            18 -> receiver.asType<PastTripState>().copy(longestRunActivity = argument.asType())
            19 -> receiver.asType<PastTripState>().copy(peakAltitudeActivity = argument.asType())
            20 -> receiver.asType<PastTripState>().copy(tallestClimbActivity = argument.asType())
            22 -> receiver.asType<PastTripState>().copy(activities = argument.asType())
            23 -> receiver.asType<PastTripState>().copy(rodeWithStats = argument.asType())
            24 -> receiver.asType<PastTripState>().copy(actionStats = argument.asType())
            25 -> receiver.asType<PastTripState>().copy(friends = argument.asType())
            26 -> receiver.asType<PastTripState>().copy(activityTypeBreakdowns = argument.asType())
            27 -> receiver.asType<PastTripState>().copy(topLocation = argument.asType())
            28 -> receiver.asType<PastTripState>().copy(resorts = argument.asType())
            else -> throw IllegalArgumentException("StateCopier has no caseId $caseId")
        }
}

// Casts an untyped lambda argument to the type the selected case expects.
private inline fun <reified T> Any?.asType(): T = this as T
