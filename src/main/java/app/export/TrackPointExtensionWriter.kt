package app.export

import com.zalmetix.slopes.db.Trip
import app.trip.UpcomingTripState

/**
 * Kind selects one of three unrelated jobs (kinds 0 and 1 wait in TrackPointExtensionWriter.2.kt;
 * kind 2 is the upcoming trip's permissions). The types of source and p1 depend on kind, and a
 * mismatch throws ClassCastException.
 */
class TrackPointExtensionWriter(private val kind: Int,
                                private val source: Any,
                                private val includeSpeed: Boolean,
                                private val includeCourse: Boolean,
) : Function1<Any, Any> {

    override fun invoke(p1: Any): Any {
        when (kind) {
            else -> {
                val trip = source as Trip
                val state = p1 as UpcomingTripState
                val enabled = includeSpeed
                // Inviting needs both flags. Leaving is allowed only when the trip has
                // registrations and the first flag is false.
                return state.copy(
                    canInviteFriends = enabled && includeCourse,
                    canRemoveFriend = enabled,
                    canEdit = enabled,
                    canLeave = !trip.registered.isEmpty() && !enabled
                )
            }
        }
    }

}
