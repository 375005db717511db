/*
 * Holds the trip id argument for the past-trip screen and rebuilds it from a Bundle. It fails with
 * IllegalArgumentException when "tripId" is absent or maps to null.
 */
package app.trip

import android.os.Bundle
import app.lambda.NavArgs

data class PastTripFragmentArgs (
    val tripId: String
    ): NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): PastTripFragmentArgs {
            bundle.classLoader = PastTripFragmentArgs::class.java.getClassLoader()
            val __tripId : String?
            if (bundle.containsKey("tripId")) {
                __tripId = bundle.getString("tripId")
                // A key that is present but holds null is rejected separately from a missing key,
                // each with its own message.
                if (__tripId == null) {
                    throw IllegalArgumentException("Argument \"tripId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tripId\" is missing and does not have an android:defaultValue")
            }
            return PastTripFragmentArgs(tripId = __tripId)
        }

    }
}
