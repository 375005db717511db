/*
 * Offers a reflective reference to UpcomingTripState.focusedResort; get casts its receiver to that
 * state, so any other receiver throws ClassCastException.
 */
package app.trip

import kotlin.jvm.internal.PropertyReference1Impl

object FocusedResortProperty : PropertyReference1Impl(
    UpcomingTripState::class.java,
    "focusedResort",
    "getFocusedResort()Lcom/zalmetix/slopes/ui/trip/UpcomingTripResort;",
    0,
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as UpcomingTripState).focusedResort
    }
}
