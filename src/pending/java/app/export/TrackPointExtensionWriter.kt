package app.export

import app.db.Trip
import app.guide.SourceStateUpdater
import app.location.Location2
import app.trip.CraftTripState
import app.trip.UpcomingTripState
import xml.KmlBuilder
import xml.element

/**
 * Kind selects one of three unrelated jobs. The types of source and p1 depend on kind, and a
 * mismatch throws ClassCastException.
 */
class TrackPointExtensionWriter(private val kind: Int,
                                private val source: Any,
                                private val includeSpeed: Boolean,
                                private val includeCourse: Boolean,
) : Function1<Any, Any> {

    override fun invoke(p1: Any): Any {
        when (kind) {
            0 -> {
                val location = source as Location2
                val kml = p1 as KmlBuilder
                if (includeSpeed) {
                    // Speed is written before course, the order the TrackPointExtension schema
                    // expects.
                    kml.element("gpxtpx:speed", arrayOf<Pair<String?, String>>(), SourceStateUpdater(location, 1))
                }

                if (includeCourse) {
                    kml.element("gpxtpx:course", arrayOf<Pair<String?, String>>(), SourceStateUpdater(location, 5))
                }

                return Unit
            }
            1 -> {
                val list = source as List<*>
                val state = p1 as CraftTripState

                // The first flag sets showItineraryOptions, the second sets datesAreFixed, and the
                // list replaces locations.
                return state.copy(showItineraryOptions = includeSpeed, datesAreFixed = includeCourse, locations = list)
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
