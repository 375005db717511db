/*
 * Holds the compare screen's navigation arguments: a required array of activity ids and a run
 * index that defaults to 0. It converts them to and from a Bundle or a SavedStateHandle under the
 * keys "activityIds" and "runIndex". The from-methods throw IllegalArgumentException when the id
 * array is missing or null, and use 0 when the index key is absent.
 */
package com.zalmetix.slopes.ui.logbook.compare

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CompareRunsFragmentArgs(
  val activityIds: Array<String>,
  val runIndex: Int = 0
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putStringArray("activityIds", this.activityIds)
    result.putInt("runIndex", this.runIndex)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("activityIds", this.activityIds)
    result.set("runIndex", this.runIndex)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CompareRunsFragmentArgs {
      // Sets this class's class loader on the bundle before any value is read from it.
      bundle.setClassLoader(CompareRunsFragmentArgs::class.java.classLoader)
      val __activityIds : Array<String>?
      val __runIndex : Int
      if (bundle.containsKey("activityIds")) {
        __activityIds = bundle.getStringArray("activityIds")
        if (__activityIds == null) {
          throw IllegalArgumentException("Argument \"activityIds\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"activityIds\" is missing and does not have an android:defaultValue")
      }
      // A missing runIndex is not an error; a bundle holding only activityIds yields runIndex 0,
      // the same as the constructor default.
      if (bundle.containsKey("runIndex")) {
        __runIndex = bundle.getInt("runIndex")
      } else {
        __runIndex = 0
      }
      return CompareRunsFragmentArgs(__activityIds, __runIndex)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CompareRunsFragmentArgs {
      val __activityIds : Array<String>?
      val __runIndex : Int?
      if (savedStateHandle.contains("activityIds")) {
        __activityIds = savedStateHandle["activityIds"]
        if (__activityIds == null) {
          throw IllegalArgumentException("Argument \"activityIds\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"activityIds\" is missing and does not have an android:defaultValue")
      }
      // Unlike a Bundle, a SavedStateHandle stores boxed values, so a present key can still hold
      // null; that case throws instead of falling back to 0.
      if (savedStateHandle.contains("runIndex")) {
        __runIndex = savedStateHandle["runIndex"]
        if (__runIndex == null) {
          throw IllegalArgumentException("Argument \"runIndex\" of type integer does not support null values")
        }
      } else {
        __runIndex = 0
      }
      return CompareRunsFragmentArgs(__activityIds, __runIndex)
    }
  }
}
