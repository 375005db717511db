/*
 * Reads the chart screen's navigation arguments from a Bundle into a typed value: a resort id, a
 * resort name and a latitude. fromBundle checks each key in turn. It throws
 * IllegalArgumentException on the first key that is missing or, for the two strings, present but
 * null, so a partly filled bundle never yields an object.
 */
package app.norvavex

import android.os.Bundle

import app.lambda.NavArgs

data class NorvavexChartFragmentArgs(
  val resortId: String,
  val resortName: String,
  val latitude: Float
) : NavArgs {
  @Suppress("DEPRECATION")
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): NorvavexChartFragmentArgs {
      // Set before any read so the bundle unparcels with this class's loader.
      bundle.classLoader = NorvavexChartFragmentArgs::class.java.classLoader
      val __resortId : String?
      if (bundle.containsKey("resortId")) {
        __resortId = bundle.getString("resortId")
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
      // A float cannot be null, so the only check is whether the key is present.
      if (bundle.containsKey("latitude")) {
        __latitude = bundle.getFloat("latitude")
      } else {
        throw IllegalArgumentException("Required argument \"latitude\" is missing and does not have an android:defaultValue")
      }
      return NorvavexChartFragmentArgs(__resortId, __resortName, __latitude)
    }
  }
}
