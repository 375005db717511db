package app.account.manage
import app.cancel.TwoArgFunction
import app.trip.CraftTripState
import app.trip.InviteToTripState
import app.trip.JoinTripState
import app.trip.PastTripState
import java.time.LocalDate
import java.time.ZoneOffset

// The rest of StateCopier: the caseId values no caller in the build makes (0, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, else). Each goes back into
// the `when` of StateCopier.kt once a caller constructs it and its names compile.
internal fun StateCopier.rest(receiver: Any?, argument: Any?): Any? = when (caseId) {
            // Picking a new avatar file clears any pending removal, so the save path uploads the
            // file instead of deleting the avatar.
            0 -> receiver.asType<EditProfileState>().copy(avatarBitmapFile = argument.asType(), avatarRemove = false)
            2 -> receiver.asType<EditProfileState>().copy(updateAccountResponse = argument.asType())
            3 -> receiver.asType<ActivityColumns>().copy(elevationData = argument.asType())
            4 -> receiver.asType<ActivityColumns>().copy(movingTimeData = argument.asType())
            5 -> receiver.asType<ActivityColumns>().copy(distanceData = argument.asType())
            6 -> receiver.asType<StormSpan>().copy(startDate = argument.asType())
            7 -> receiver.asType<StormSpan>().copy(endDate = argument.asType())
            8 -> receiver.asType<CraftTripState>().copy(editTrip = argument.asType())
            9 -> receiver.asType<LocalDate>().atStartOfDay(argument.asType<ZoneOffset>()).toInstant()
            // Start of the next day minus one second gives the last whole second of the receiver
            // date, so at offset +02:00 the result is 23:59:59 local time.
            10 ->
                receiver.asType<LocalDate>()
                    .plusDays(1)
                    .atStartOfDay(argument.asType<ZoneOffset>())
                    .minusSeconds(1)
                    .toInstant()
            11 -> receiver.asType<CraftTripState>().copy(craftedTripId = argument.asType())
            12 -> receiver.asType<InviteToTripState>().copy(tripToAllFriends = argument.asType())
            13 -> receiver.asType<InviteToTripState>().copy(friendListPending = argument.asType())
            14 -> receiver.asType<InviteToTripState>().copy(addedSuccess = argument.asType())
            15 -> receiver.asType<JoinTripState>().copy(inviteResponse = argument.asType())
            16 -> receiver.asType<JoinTripState>().copy(joinResponse = argument.asType())
            17 -> receiver.asType<PastTripState>().copy(trip = argument.asType())
            18 -> receiver.asType<PastTripState>().copy(longestRunActivity = argument.asType())
            19 -> receiver.asType<PastTripState>().copy(peakAltitudeActivity = argument.asType())
            20 -> receiver.asType<PastTripState>().copy(tallestClimbActivity = argument.asType())
            21 -> receiver.asType<PastTripState>().copy(highestActivity = argument.asType())
            22 -> receiver.asType<PastTripState>().copy(activities = argument.asType())
            23 -> receiver.asType<PastTripState>().copy(rodeWithStats = argument.asType())
            24 -> receiver.asType<PastTripState>().copy(actionStats = argument.asType())
            25 -> receiver.asType<PastTripState>().copy(friends = argument.asType())
            else -> receiver.asType<PastTripState>().copy(activityStats = argument.asType())
}
