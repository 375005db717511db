/*
 * Carries the two required navigation arguments for the overall summary screen: a season id and a
 * season flag. They can be written to a Bundle or a SavedStateHandle and read back from either,
 * always under the keys "seasonId" and "isSeason". Reading throws IllegalArgumentException when
 * either key is absent, and, for the handle, also when a stored value is null. Both keys must
 * therefore be stored before reading.
 */
package com.zalmetix.slopes.ui.logbook.summary.overall

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class OverallSummaryFragmentArgs(
  val seasonId: Long,
  val isSeason: Boolean
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("seasonId", this.seasonId)
    result.putBoolean("isSeason", this.isSeason)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("seasonId", this.seasonId)
    result.set("isSeason", this.isSeason)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): OverallSummaryFragmentArgs {
      // Sets the class loader before any lookup so the bundle can unparcel its contents.
      bundle.setClassLoader(OverallSummaryFragmentArgs::class.java.classLoader)
      val __seasonId : Long
      // Checks presence first because getLong returns 0 for a missing key, which would otherwise
      // pass unnoticed as a season id.
      if (bundle.containsKey("seasonId")) {
        __seasonId = bundle.getLong("seasonId")
      } else {
        throw IllegalArgumentException("Required argument \"seasonId\" is missing and does not have an android:defaultValue")
      }
      val __isSeason : Boolean
      if (bundle.containsKey("isSeason")) {
        __isSeason = bundle.getBoolean("isSeason")
      } else {
        throw IllegalArgumentException("Required argument \"isSeason\" is missing and does not have an android:defaultValue")
      }
      return OverallSummaryFragmentArgs(__seasonId, __isSeason)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): OverallSummaryFragmentArgs {
      val __seasonId : Long?
      if (savedStateHandle.contains("seasonId")) {
        __seasonId = savedStateHandle["seasonId"]
        // The handle holds untyped values, so a key that is present but holds null is rejected
        // separately from an absent key.
        if (__seasonId == null) {
          throw IllegalArgumentException("Argument \"seasonId\" of type long does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"seasonId\" is missing and does not have an android:defaultValue")
      }
      val __isSeason : Boolean?
      if (savedStateHandle.contains("isSeason")) {
        __isSeason = savedStateHandle["isSeason"]
        if (__isSeason == null) {
          throw IllegalArgumentException("Argument \"isSeason\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isSeason\" is missing and does not have an android:defaultValue")
      }
      return OverallSummaryFragmentArgs(__seasonId, __isSeason)
    }
  }
}
