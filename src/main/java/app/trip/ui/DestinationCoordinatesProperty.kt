/*
 * Reads destinationCoordinates from a PastTripState through a Kotlin property reference object.
 * One shared INSTANCE carries the owner class, the property name and the JVM getter signature.
 */
package app.trip.ui

import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Property reference to [PastTripState.destinationCoordinates].
 */
class DestinationCoordinatesProperty(owner: Class<*>, name: String, signature: String, flags: Int) :
    PropertyReference1Impl(owner, name, signature, flags) {

    /**
     * A receiver that is null or is not a PastTripState makes the cast throw.
     */
    override fun get(receiver: Any?): Any? = (receiver as PastTripState).destinationCoordinates

    companion object {
        @JvmField
        val INSTANCE = DestinationCoordinatesProperty(
            PastTripState::class.java,
            "destinationCoordinates",
            "getDestinationCoordinates()Ljava/util/List;",
            0,
        )
    }
}
