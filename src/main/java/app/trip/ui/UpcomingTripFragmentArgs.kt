/*
 * Rebuilds the required trip id from a Bundle and throws IllegalArgumentException if the key is
 * missing or holds null.
 */
package app.trip.ui

import android.os.Bundle
import app.callbacks.NavArgs

public data class UpcomingTripFragmentArgs(
  public val tripId: String
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): UpcomingTripFragmentArgs {
      // The bundle gets this class's loader before any value is read.
      bundle.setClassLoader(UpcomingTripFragmentArgs::class.java.classLoader)
      val __tripId : String?
      if (bundle.containsKey("tripId")) {
        __tripId = bundle.getString("tripId")
        // A key that is present but holds null is an error, not a missing value.
        if (__tripId == null) {
          throw IllegalArgumentException("Argument \"tripId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"tripId\" is missing and does not have an android:defaultValue")
      }
      return UpcomingTripFragmentArgs(__tripId)
    }
  }
}
