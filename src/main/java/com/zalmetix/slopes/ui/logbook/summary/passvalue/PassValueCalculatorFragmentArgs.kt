/*
 * Carries the single required seasonId navigation argument and converts it to and from a Bundle or
 * SavedStateHandle under the key "seasonId".
 */
package com.zalmetix.slopes.ui.logbook.summary.passvalue

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PassValueCalculatorFragmentArgs(
  val seasonId: Long
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("seasonId", this.seasonId)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("seasonId", this.seasonId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PassValueCalculatorFragmentArgs {
      // Sets the bundle's class loader to this class's loader before any value is read.
      bundle.classLoader = PassValueCalculatorFragmentArgs::class.java.classLoader
      val __seasonId : Long
      // getLong returns 0 for an absent key, so without this check a missing argument would
      // silently become season 0.
      if (bundle.containsKey("seasonId")) {
        __seasonId = bundle.getLong("seasonId")
      } else {
        throw IllegalArgumentException("Required argument \"seasonId\" is missing and does not have an android:defaultValue")
      }
      return PassValueCalculatorFragmentArgs(__seasonId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PassValueCalculatorFragmentArgs {
      val __seasonId : Long?
      if (savedStateHandle.contains("seasonId")) {
        __seasonId = savedStateHandle["seasonId"]
        // A SavedStateHandle can hold the key with a null value, so presence alone does not
        // guarantee a usable Long.
        if (__seasonId == null) {
          throw IllegalArgumentException("Argument \"seasonId\" of type long does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"seasonId\" is missing and does not have an android:defaultValue")
      }
      // The null check above smart-casts __seasonId to a non-null Long here.
      return PassValueCalculatorFragmentArgs(__seasonId)
    }
  }
}
