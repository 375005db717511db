/*
 * Replaces the focused resort in the trip state: it casts the incoming state to UpcomingTripState
 * and returns a copy whose focusedResort is detail, for every kind value.
 */
package app.trip

class DetailStateSetter(val detail: UpcomingTripResort?, val kind: Int) : (Any?) -> Any? {
    override operator fun invoke(s: Any?): Any? {
        return when (kind) {
            0 -> {
                val i = s as UpcomingTripState
                i.copy(focusedResort = detail)
            }

            else -> {
                val i = s as UpcomingTripState
                i.copy(focusedResort = detail)
            }
        }
    }
}
