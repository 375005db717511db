/*
 * Reads pinFocusPoints from a PastTripState as a property reference. One shared INSTANCE holds the
 * owner, the name and the getter signature.
 */
package app.trip.ui

import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Property reference to [PastTripState.pinFocusPoints].
 */
class PinFocusPointsProperty(owner: Class<*>, name: String, signature: String, flags: Int) :
    PropertyReference1Impl(owner, name, signature, flags) {

    /**
     * Any receiver other than a non-null PastTripState makes the cast throw.
     */
    override fun get(receiver: Any?): Any? = (receiver as PastTripState).pinFocusPoints

    companion object {
        @JvmField
        val INSTANCE = PinFocusPointsProperty(
            PastTripState::class.java,
            "pinFocusPoints",
            "getPinFocusPoints()Ljava/util/List;",
            0,
        )
    }
}
