/*
 * Converts the single navigation argument wasGlobalNavigate between a typed value and either a
 * Bundle or a SavedStateHandle, all under the same string key. The to-methods write the current
 * value, and the from-methods read it back. When the key is absent, the from-methods fall back to
 * false, which matches the constructor default.
 */
package com.zalmetix.slopes.ui.account

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class MerchFragmentArgs(
    val wasGlobalNavigate: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The key "wasGlobalNavigate" must stay identical in all four methods, or values written
        // by one side are never found by the other.
        result.putBoolean("wasGlobalNavigate", this.wasGlobalNavigate)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("wasGlobalNavigate", this.wasGlobalNavigate)
        return result
    }

    companion object {
        @JvmStatic

        fun fromBundle(bundle: Bundle): MerchFragmentArgs {
            bundle.setClassLoader(MerchFragmentArgs::class.java.classLoader)
            val __wasGlobalNavigate : Boolean
            // An absent key yields false, so a bare navigation with no arguments behaves like
            // MerchFragmentArgs().
            if (bundle.containsKey("wasGlobalNavigate")) {
                __wasGlobalNavigate = bundle.getBoolean("wasGlobalNavigate")
            } else {
                __wasGlobalNavigate = false
            }
            return MerchFragmentArgs(__wasGlobalNavigate)
        }

        @JvmStatic

        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MerchFragmentArgs {
            val __wasGlobalNavigate : Boolean?
            if (savedStateHandle.contains("wasGlobalNavigate")) {
                __wasGlobalNavigate = savedStateHandle["wasGlobalNavigate"]
                // A key that is present but holds null fails here instead of defaulting, unlike
                // the missing-key case that yields false.
                if (__wasGlobalNavigate == null) {
                    throw IllegalArgumentException("Argument \"wasGlobalNavigate\" of type boolean does not support null values")
                }
            } else {
                __wasGlobalNavigate = false
            }
            return MerchFragmentArgs(__wasGlobalNavigate)
        }
    }
}
