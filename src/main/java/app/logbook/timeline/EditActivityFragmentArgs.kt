package app.logbook.timeline

import android.os.Bundle
import app.callbacks.NavArgs
import com.google.android.libraries.places.internal.a_2

public data class EditActivityFragmentArgs(
  public val activityId: String,
  public val startWithTimeline: Boolean
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): EditActivityFragmentArgs {
      // activityId is required even though getString could return null; the presence check and
      // null check are separate failures with separate messages.
      if (!a_2.C(bundle, "bundle", EditActivityFragmentArgs::class.java, "activityId")) {
        throw IllegalArgumentException("Required argument \"activityId\" is missing and does not have an android:defaultValue")
      }
      val __activityId : String? = bundle.getString("activityId")
      if (__activityId == null) {
        throw IllegalArgumentException("Argument \"activityId\" is marked as non-null but was passed a null value.")
      }
      val __startWithTimeline : Boolean
      // startWithTimeline is optional and falls back to false when absent.
      __startWithTimeline = if (bundle.containsKey("startWithTimeline")) {
        bundle.getBoolean("startWithTimeline")
      } else {
        false
      }
      return EditActivityFragmentArgs(__activityId, __startWithTimeline)
    }
  }
}
