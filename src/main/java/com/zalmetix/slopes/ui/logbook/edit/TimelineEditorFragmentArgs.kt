/*
 * Holds the one required navigation argument, activityId, for the timeline editor. It writes and
 * reads that argument through either a Bundle or a SavedStateHandle, always under the "activityId"
 * key. The two from* factories throw IllegalArgumentException when the key is absent or its value
 * is null, so any instance they return carries a non-null id.
 */
package com.zalmetix.slopes.ui.logbook.edit

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class TimelineEditorFragmentArgs(
  val activityId: String
) : NavArgs {
  /**
   * Writes under the same key that fromBundle reads, so fromBundle(args.toBundle()) rebuilds an
   * equal instance.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("activityId", this.activityId)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("activityId", this.activityId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TimelineEditorFragmentArgs {
      bundle.setClassLoader(TimelineEditorFragmentArgs::class.java.classLoader)
      val __activityId : String?
      if (bundle.containsKey("activityId")) {
        __activityId = bundle.getString("activityId")
        // A key that is present but holds null is rejected apart from a missing key, so the two
        // error messages tell the cases apart.
        if (__activityId == null) {
          throw IllegalArgumentException("Argument \"activityId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"activityId\" is missing and does not have an android:defaultValue")
      }
      return TimelineEditorFragmentArgs(__activityId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TimelineEditorFragmentArgs {
      val __activityId : String?
      if (savedStateHandle.contains("activityId")) {
        // The indexed get is inferred as String? from the declared local type.
        __activityId = savedStateHandle["activityId"]
        if (__activityId == null) {
          throw IllegalArgumentException("Argument \"activityId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"activityId\" is missing and does not have an android:defaultValue")
      }
      return TimelineEditorFragmentArgs(__activityId)
    }
  }
}
