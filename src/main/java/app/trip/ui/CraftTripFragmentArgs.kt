/*
 * Rebuilds the craft-trip screen's two navigation arguments from a Bundle, and fails fast when
 * either key is absent.
 */
package app.trip.ui

import android.os.Bundle
import app.callbacks.NavArgs

data class CraftTripFragmentArgs(val tripId: String?, val resortId: String?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CraftTripFragmentArgs {
            val tripId: String?
            val resortId: String?
            bundle.setClassLoader(CraftTripFragmentArgs::class.java.classLoader)
            // Only a missing key throws IllegalArgumentException. A key that is present but maps
            // to null still passes, so tripId and resortId can both end up null.
            if (bundle.containsKey("tripId")) {
                tripId = bundle.getString("tripId")
            } else {
                throw IllegalArgumentException("Required argument \"tripId\" is missing and does not have an android:defaultValue")
            }
            if (bundle.containsKey("resortId")) {
                resortId = bundle.getString("resortId")
            } else {
                throw IllegalArgumentException("Required argument \"resortId\" is missing and does not have an android:defaultValue")
            }
            return CraftTripFragmentArgs(tripId, resortId)
        }
    }
}
