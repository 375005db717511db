/*
 * Holds a fragment's two navigation arguments and rebuilds them from a Bundle. fromBundle requires
 * both keys to be present but accepts a null value for either one, and equality, hashing and
 * toString all cover both fields.
 */
package app.trip

import android.os.Bundle
import app.lambda.NavArgs

class CraftTripFragmentArgs(
  val tripId: String?,
  val resortId: String?,
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CraftTripFragmentArgs {
      val tripId: String?
      bundle.setClassLoader(CraftTripFragmentArgs::class.java.classLoader)
      // Only a missing key throws. A key that is present but holds null yields null.
      tripId = if (bundle.containsKey("tripId")) {
        bundle.getString("tripId")
      } else {
        throw IllegalArgumentException("Required argument \"tripId\" is missing and does not have an android:defaultValue")
      }
      val resortId: String?
      resortId = if (bundle.containsKey("resortId")) {
        bundle.getString("resortId")
      } else {
        throw IllegalArgumentException("Required argument \"resortId\" is missing and does not have an android:defaultValue")
      }
      return CraftTripFragmentArgs(tripId, resortId)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CraftTripFragmentArgs) return false
    if (tripId != other.tripId) return false
    if (resortId != other.resortId) return false
    return true
  }

  override fun hashCode(): Int {
    // Example: a null tripId gives 0, so the result is 31 * 0 + the resortId hash, which is just
    // the resortId hash.
    var result = tripId?.hashCode() ?: 0
    result = 31 * result + (resortId?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "CraftTripFragmentArgs(" +
        "tripId=" + tripId + ", " +
        "resortId=" + resortId + ")"
  }
}
