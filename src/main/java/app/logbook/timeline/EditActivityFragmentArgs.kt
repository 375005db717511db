/*
 * Reads the edit screen's arguments back out of a Bundle: the activity id is required and must be
 * non-null, while the timeline flag is optional.
 */
package app.logbook.timeline

import android.os.Bundle
import app.callbacks.NavArgs

public data class EditActivityFragmentArgs(
  public val activityId: String,
  public val startWithTimeline: Boolean
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): EditActivityFragmentArgs {
      bundle.setClassLoader(EditActivityFragmentArgs::class.java.classLoader)
      // A missing key and a key present with a null value fail with different messages.
      if (!bundle.containsKey("activityId")) {
        throw IllegalArgumentException("Required argument \"activityId\" is missing and does not have an android:defaultValue")
      }
      val __activityId : String? = bundle.getString("activityId")
      if (__activityId == null) {
        throw IllegalArgumentException("Argument \"activityId\" is marked as non-null but was passed a null value.")
      }
      val __startWithTimeline : Boolean
      // An absent key yields false, so a Bundle holding only the id gives startWithTimeline =
      // false.
      __startWithTimeline = if (bundle.containsKey("startWithTimeline")) {
        bundle.getBoolean("startWithTimeline")
      } else {
        false
      }
      return EditActivityFragmentArgs(__activityId, __startWithTimeline)
    }
  }
}
