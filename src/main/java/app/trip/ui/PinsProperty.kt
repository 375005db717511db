/*
 * Property reference that returns the pins list of a PastTripState, exposed as a single static
 * INSTANCE.
 */
package app.trip.ui

import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Property reference to [PastTripState.pins].
 */
class PinsProperty(owner: Class<*>, name: String, signature: String, flags: Int) :
    PropertyReference1Impl(owner, name, signature, flags) {

    /**
     * The cast fails for a null or non-PastTripState receiver.
     */
    override fun get(receiver: Any?): Any? = (receiver as PastTripState).pins

    companion object {
        @JvmField
        val INSTANCE = PinsProperty(PastTripState::class.java, "pins", "getPins()Ljava/util/List;", 0)
    }
}
