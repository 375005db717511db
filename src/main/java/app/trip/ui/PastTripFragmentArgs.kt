/*
 * Rebuilds the past-trip screen's arguments, a single required tripId string, from a navigation
 * Bundle.
 */
package app.trip.ui

import android.os.Bundle
import app.callbacks.NavArgs

data class PastTripFragmentArgs(
        val tripId: String
) : NavArgs {

    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PastTripFragmentArgs {
            // Sets the bundle's class loader to this class's own loader before any value is read.
            bundle.classLoader = PastTripFragmentArgs::class.java.classLoader
            val __tripId : String?
            if (bundle.containsKey("tripId")) {
                __tripId = bundle.getString("tripId")
                if (__tripId == null) {
                    throw IllegalArgumentException("Argument \"tripId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tripId\" is missing and does not have an android:defaultValue")
            }
            return PastTripFragmentArgs(__tripId)
        }
    }
}
