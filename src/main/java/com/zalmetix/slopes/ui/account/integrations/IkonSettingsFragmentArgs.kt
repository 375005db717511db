/*
 * Carries two navigation flags, didConnect and didError, to and from a Bundle or a
 * SavedStateHandle, using the same key names in every direction. A key that is absent reads as
 * false. A SavedStateHandle that holds a key with a null value throws IllegalArgumentException
 * instead of falling back to false.
 */
package com.zalmetix.slopes.ui.account.integrations

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class IkonSettingsFragmentArgs(
  val didConnect: Boolean = false,
  val didError: Boolean=false
) : NavArgs {
  /**
   * Both keys are always written, so fromBundle gives back equal args; for example, (true, false)
   * round-trips to (true, false).
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("didConnect", this.didConnect)
    result.putBoolean("didError", this.didError)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("didConnect", this.didConnect)
    result.set("didError", this.didError)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): IkonSettingsFragmentArgs {
      bundle.setClassLoader(IkonSettingsFragmentArgs::class.java.classLoader)
      val __didConnect : Boolean
      if (bundle.containsKey("didConnect")) {
        __didConnect = bundle.getBoolean("didConnect")
      } else {
        __didConnect = false
      }
      val __didError : Boolean
      if (bundle.containsKey("didError")) {
        __didError = bundle.getBoolean("didError")
      } else {
        __didError = false
      }
      return IkonSettingsFragmentArgs(__didConnect, __didError)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): IkonSettingsFragmentArgs {
      val __didConnect : Boolean?
      if (savedStateHandle.contains("didConnect")) {
        __didConnect = savedStateHandle["didConnect"]
        // A key present with null is an error, not the default: set("didError", null) makes this
        // throw, while having no key at all gives false.
        if (__didConnect == null) {
          throw IllegalArgumentException("Argument \"didConnect\" of type boolean does not support null values")
        }
      } else {
        __didConnect = false
      }
      val __didError : Boolean?
      if (savedStateHandle.contains("didError")) {
        __didError = savedStateHandle["didError"]
        if (__didError == null) {
          throw IllegalArgumentException("Argument \"didError\" of type boolean does not support null values")
        }
      } else {
        __didError = false
      }
      return IkonSettingsFragmentArgs(__didConnect, __didError)
    }
  }
}
