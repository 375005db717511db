/*
 * Carries the map screen's five navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle under the same string keys. The two readers require resortId and fill absent
 * optional keys with the constructor defaults. They throw IllegalArgumentException when a non-null
 * argument is present but holds null. The writers store every field, nulls included, so writing
 * and then reading back returns equal values.
 */
package com.zalmetix.slopes.ui.resorts.map

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

/**
 * resortId has no default, so every caller must supply it. resortSlug defaults to an empty string
 * rather than null, unlike featureType and featureId.
 */
data class InteractiveRenriViaFragmentArgs(
  val resortId: String,
  val resortSlug: String = "",
  val wasGlobalNavigate: Boolean = false,
  val featureType: String? = null,
  val featureId: String? = null
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // These keys must match the ones the readers look up; renaming one side makes the reader treat
    // the value as missing, or throw for resortId.
    result.putString("resortId", this.resortId)
    result.putString("resortSlug", this.resortSlug)
    result.putBoolean("wasGlobalNavigate", this.wasGlobalNavigate)
    // A null feature value is stored as a present key holding null, so fromBundle reads it back as
    // null, the same result as a missing key.
    result.putString("featureType", this.featureType)
    result.putString("featureId", this.featureId)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("resortId", this.resortId)
    result.set("resortSlug", this.resortSlug)
    result.set("wasGlobalNavigate", this.wasGlobalNavigate)
    result.set("featureType", this.featureType)
    result.set("featureId", this.featureId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): InteractiveRenriViaFragmentArgs {
      // The Bundle's class loader is set before any value is read, so unparcelling resolves
      // classes through this class's loader.
      bundle.classLoader = InteractiveRenriViaFragmentArgs::class.java.classLoader
      val __resortId : String?
      if (bundle.containsKey("resortId")) {
        __resortId = bundle.getString("resortId")
        if (__resortId == null) {
          throw IllegalArgumentException("Argument \"resortId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"resortId\" is missing and does not have an android:defaultValue")
      }
      val __resortSlug : String?
      if (bundle.containsKey("resortSlug")) {
        // An absent slug becomes "", but an explicit null throws; for example, default args
        // written by toBundle store "" and read back as "".
        __resortSlug = bundle.getString("resortSlug")
        if (__resortSlug == null) {
          throw IllegalArgumentException("Argument \"resortSlug\" is marked as non-null but was passed a null value.")
        }
      } else {
        __resortSlug = ""
      }
      val __wasGlobalNavigate : Boolean
      if (bundle.containsKey("wasGlobalNavigate")) {
        // A present key yields getBoolean's value, which is false when the stored value is not a
        // boolean.
        __wasGlobalNavigate = bundle.getBoolean("wasGlobalNavigate")
      } else {
        __wasGlobalNavigate = false
      }
      val __featureType : String?
      if (bundle.containsKey("featureType")) {
        // featureType and featureId accept null whether the key is present or absent.
        __featureType = bundle.getString("featureType")
      } else {
        __featureType = null
      }
      val __featureId : String?
      if (bundle.containsKey("featureId")) {
        __featureId = bundle.getString("featureId")
      } else {
        __featureId = null
      }
      return InteractiveRenriViaFragmentArgs(__resortId, __resortSlug, __wasGlobalNavigate, __featureType, __featureId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): InteractiveRenriViaFragmentArgs {
      val __resortId : String?
      if (savedStateHandle.contains("resortId")) {
        __resortId = savedStateHandle["resortId"]
        if (__resortId == null) {
          throw IllegalArgumentException("Argument \"resortId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"resortId\" is missing and does not have an android:defaultValue")
      }
      val __resortSlug : String?
      if (savedStateHandle.contains("resortSlug")) {
        __resortSlug = savedStateHandle["resortSlug"]
        if (__resortSlug == null) {
          throw IllegalArgumentException("Argument \"resortSlug\" is marked as non-null but was passed a null value")
        }
      } else {
        __resortSlug = ""
      }
      // This is read as a nullable Boolean because a SavedStateHandle can hold null here, so an
      // explicit null throws instead of silently becoming false as it would in fromBundle.
      val __wasGlobalNavigate : Boolean?
      if (savedStateHandle.contains("wasGlobalNavigate")) {
        __wasGlobalNavigate = savedStateHandle["wasGlobalNavigate"]
        if (__wasGlobalNavigate == null) {
          throw IllegalArgumentException("Argument \"wasGlobalNavigate\" of type boolean does not support null values")
        }
      } else {
        __wasGlobalNavigate = false
      }
      val __featureType : String?
      if (savedStateHandle.contains("featureType")) {
        __featureType = savedStateHandle["featureType"]
      } else {
        __featureType = null
      }
      val __featureId : String?
      if (savedStateHandle.contains("featureId")) {
        __featureId = savedStateHandle["featureId"]
      } else {
        __featureId = null
      }
      return InteractiveRenriViaFragmentArgs(__resortId, __resortSlug, __wasGlobalNavigate, __featureType,
          __featureId)
    }
  }
}
