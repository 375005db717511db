/*
 * Rebuilds the chart fragment's three navigation arguments from a Bundle and fails fast when any
 * is unusable. fromBundle reads resortId and resortName as strings and latitude as a float. It
 * throws IllegalArgumentException when a key is absent or when a string key holds null.
 */
package norvavex

import android.os.Bundle
import app.callbacks.NavArgs

data class NorvavexChartFragmentArgs(
        val resortId: String,
        val resortName: String,
        val latitude: Float
) : NavArgs {

    companion object {
        @JvmStatic
        @Suppress("unused")
        fun fromBundle(bundle: Bundle): NorvavexChartFragmentArgs {
            // Set before any read so that unparcelling the bundle uses this class's loader.
            bundle.classLoader = NorvavexChartFragmentArgs::class.java.classLoader
            val __resortId : String?
            if (bundle.containsKey("resortId")) {
              __resortId = bundle.getString("resortId")
              // A key can exist with a stored null, so the null check is kept apart from the
              // missing-key check.
              if (__resortId == null) {
                throw IllegalArgumentException("Argument \"resortId\" is marked as non-null but was passed a null value.")
                }
            } else {
              throw IllegalArgumentException("Required argument \"resortId\" is missing and does not have an android:defaultValue")
            }
            val __resortName : String?
            if (bundle.containsKey("resortName")) {
              __resortName = bundle.getString("resortName")
              if (__resortName == null) {
                throw IllegalArgumentException("Argument \"resortName\" is marked as non-null but was passed a null value.")
                }
            } else {
              throw IllegalArgumentException("Required argument \"resortName\" is missing and does not have an android:defaultValue")
            }
            val __latitude : Float
            if (bundle.containsKey("latitude")) {
              // A float has no null case, so only absence is rejected; a key holding a non-float
              // value reads as 0f instead of failing.
              __latitude = bundle.getFloat("latitude")
                } else {
              throw IllegalArgumentException("Required argument \"latitude\" is missing and does not have an android:defaultValue")
            }
            return NorvavexChartFragmentArgs(__resortId, __resortName, __latitude)
        }
    }
}
