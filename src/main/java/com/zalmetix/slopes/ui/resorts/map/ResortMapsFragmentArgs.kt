/*
 * Holds the resort maps screen's one required navigation argument, resortId, and moves it into and
 * out of a Bundle or SavedStateHandle under the same "resortId" key. Both from-methods throw
 * IllegalArgumentException when the key is missing or holds null, so any instance they return has
 * a usable id.
 */
package com.zalmetix.slopes.ui.resorts.map

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class ResortMapsFragmentArgs(
  val resortId: String
) : NavArgs {
  fun toBundle(): Bundle {
    val __result = Bundle()
    __result.putString("resortId", this.resortId)
    return __result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val __result = SavedStateHandle()
    __result.set("resortId", this.resortId)
    return __result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ResortMapsFragmentArgs {
      bundle.classLoader = ResortMapsFragmentArgs::class.java.classLoader
      val __resortId : String?
      if (bundle.containsKey("resortId")) {
        __resortId = bundle.getString("resortId")
        // A key saved with a null value still passes containsKey, so null needs its own check.
        if (__resortId == null) {
          throw IllegalArgumentException("Argument \"resortId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"resortId\" is missing and does not have an android:defaultValue")
      }
      return ResortMapsFragmentArgs(__resortId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ResortMapsFragmentArgs {
      val __resortId : String?
      if (savedStateHandle.contains("resortId")) {
        // The value read here is not checked as a String, so a non-String under this key can fail
        // only later.
        __resortId = savedStateHandle["resortId"]
        if (__resortId == null) {
          throw IllegalArgumentException("Argument \"resortId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"resortId\" is missing and does not have an android:defaultValue")
      }
      return ResortMapsFragmentArgs(__resortId)
    }
  }
}
