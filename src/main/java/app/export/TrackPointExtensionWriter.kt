package app.export

import com.zalmetix.slopes.db.Trip
import app.trip.CraftTripState
import app.trip.UpcomingTripState

/**
 * Kind selects one of three unrelated jobs (kind 0 has no branch of its own; kind 1
 * is the crafted trip's options and kind 2 the upcoming trip's permissions). The types of source and p1 depend on kind, and a
 * mismatch throws ClassCastException.
 */
class TrackPointExtensionWriter(private val kind: Int,
                                private val source: Any,
                                private val includeSpeed: Boolean,
                                private val includeCourse: Boolean,
) : Function1<Any, Any> {

    override fun invoke(p1: Any): Any {
        when (kind) {
            1 -> {
                val list = source as List<*>
                val state = p1 as CraftTripState

                // The first flag sets showItineraryOptions, the second sets datesAreFixed, and the
                // list replaces locations.
                return state.copy(showItineraryOptions = includeSpeed, datesAreFixed = includeCourse, locations = list as List<Nothing>)
            }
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
