/*
 * Holds the arguments of the resort screen and converts them to and from a Bundle or a
 * SavedStateHandle. toBundle and toSavedStateHandle write the five values under fixed string keys,
 * and fromBundle and fromSavedStateHandle read the same keys back, so the key strings must stay
 * identical across all four methods. On reading, resortId is required. When a key is absent,
 * resortSlug becomes an empty string, featureType and featureId become null, and showNorvavex
 * becomes false. A present key holding null is rejected with IllegalArgumentException only for
 * resortId and resortSlug.
 */
package com.zalmetix.slopes.ui.resorts

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * The constructor defaults match the fallbacks in both readers, so an instance built with only
 * resortId equals one read back from a Bundle holding just that key.
 */
data class ResortFragmentArgs(
  val resortId: String,
  val resortSlug: String = "",
  val featureType: String? = null,
  val featureId: String? = null,
  val showNorvavex: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    @Suppress("DEPRECATION")
    val result = Bundle()
    result.putString("resortId", this.resortId)
    result.putString("resortSlug", this.resortSlug)
    // Null feature values are still written, so the key is present with a null value, and
    // fromBundle reads that back as null, the same as an absent key.
    result.putString("featureType", this.featureType)
    result.putString("featureId", this.featureId)
    result.putBoolean("showNorvavex", this.showNorvavex)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    @Suppress("DEPRECATION")
    val result = SavedStateHandle()
    result.set("resortId", this.resortId)
    result.set("resortSlug", this.resortSlug)
    result.set("featureType", this.featureType)
    result.set("featureId", this.featureId)
    result.set("showNorvavex", this.showNorvavex)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ResortFragmentArgs {
      bundle.classLoader = ResortFragmentArgs::class.java.classLoader
      val __resortId : String?
      if (bundle.containsKey("resortId")) {
        // A present key holding null gets a different message from a missing key, so the two
        // failures can be told apart.
        __resortId = bundle.getString("resortId")
        if (__resortId == null) {
          throw IllegalArgumentException("Argument \"resortId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"resortId\" is missing and does not have an android:defaultValue")
      }
      val __resortSlug : String?
      if (bundle.containsKey("resortSlug")) {
        __resortSlug = bundle.getString("resortSlug")
        if (__resortSlug == null) {
          throw IllegalArgumentException("Argument \"resortSlug\" is marked as non-null but was passed a null value.")
        }
      } else {
        // An absent slug becomes an empty string; only a slug key present with a null value is an
        // error.
        __resortSlug = ""
      }
      val __featureType : String?
      if (bundle.containsKey("featureType")) {
        // Unlike the two required strings, a present key holding null is accepted here and stays
        // null.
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
      // showNorvavex defaults to false when the key is absent.
      val __showNorvavex = bundle.getBoolean("showNorvavex", false)
      return ResortFragmentArgs(__resortId, __resortSlug, __featureType, __featureId, __showNorvavex)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ResortFragmentArgs {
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
      // The elvis operator turns both a missing key and a stored null into false.
      val __showNorvavex = savedStateHandle.get<Boolean>("showNorvavex") ?: false
      return ResortFragmentArgs(__resortId, __resortSlug ?: "", __featureType, __featureId, __showNorvavex)
    }
  }
}
