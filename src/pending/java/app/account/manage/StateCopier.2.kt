package app.account.manage
import app.trip.InviteToTripState
import app.trip.PastTripState

// The rest of StateCopier: caseIds 3-5 (ActivityColumns has no elevationData/movingTimeData/
// distanceData), 6-7 (StormSpan has no startDate/endDate), 12 (InviteToTripState has no
// tripToAllFriends), 21 (PastTripState has no highestActivity) and the else (PastTripState has no
// activityStats); no caller in the build makes them. Each goes back into the `when` of
// StateCopier.kt once its names compile.
internal fun StateCopier.rest(receiver: Any?, argument: Any?): Any? = when (caseId) {
            3 -> receiver.asType<ActivityColumns>().copy(elevationData = argument.asType())
            4 -> receiver.asType<ActivityColumns>().copy(movingTimeData = argument.asType())
            5 -> receiver.asType<ActivityColumns>().copy(distanceData = argument.asType())
            6 -> receiver.asType<StormSpan>().copy(startDate = argument.asType())
            7 -> receiver.asType<StormSpan>().copy(endDate = argument.asType())
            12 -> receiver.asType<InviteToTripState>().copy(tripToAllFriends = argument.asType())
            21 -> receiver.asType<PastTripState>().copy(highestActivity = argument.asType())
            else -> receiver.asType<PastTripState>().copy(activityStats = argument.asType())
}
