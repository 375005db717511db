/*
 * Turns a Bundle into typed arguments holding one required, non-null tripId. It throws
 * IllegalArgumentException as soon as the value is missing or null.
 */
package app.trip

import android.os.Bundle
import app.lambda.NavArgs

data class UpcomingTripFragmentArgs(
    val tripId: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UpcomingTripFragmentArgs {
            // Sets the class loader before any read, so values stored in the bundle can be
            // unmarshalled.
            bundle.setClassLoader(UpcomingTripFragmentArgs::class.java.classLoader)
            // The key check comes first so a missing key and a key holding null raise different
            // messages.
            if (!bundle.containsKey("tripId")) throw IllegalArgumentException("Required argument \"tripId\" is missing and does not have an android:defaultValue")
            return UpcomingTripFragmentArgs((bundle.getString("tripId") ?: throw IllegalArgumentException("Argument \"tripId\" is marked as non-null but was passed a null value.")))
        }
    }
}
