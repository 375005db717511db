/*
 * Carries the registration screen's three navigation arguments and converts them to and from a
 * Bundle or a SavedStateHandle. The two writers store each field under a string key, and the two
 * readers read the same keys back, so those key strings must stay identical across all four
 * methods. analyticsSource is required: its key must be present, though its value may be null.
 * postSignInAction falls back to null and returnToLogbook to false when their keys are absent. How
 * PostSignInAction is stored depends on which interface its class implements, and this is checked
 * by reflection at runtime.
 */
package com.zalmetix.slopes.ui.account.auth

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zalmetix.slopes.PostSignInAction
import java.io.Serializable

data class RegistrationFragmentArgs(
    val analyticsSource: String?,
    val postSignInAction: PostSignInAction? = null,
    val returnToLogbook: Boolean = false,
) : NavArgs {
    /**
     * Parcelable is tested first, so a class implementing both interfaces is stored as Parcelable.
     * If it implements neither, no postSignInAction entry is written, and reading this Bundle back
     * gives null.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("analyticsSource", this.analyticsSource)
        if (Parcelable::class.java.isAssignableFrom(PostSignInAction::class.java)) {
            result.putParcelable("postSignInAction", this.postSignInAction as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PostSignInAction::class.java)) {
            result.putSerializable("postSignInAction", this.postSignInAction as Serializable?)
        }
        result.putBoolean("returnToLogbook", this.returnToLogbook)
        return result
    }

    /**
     * Follows the same branch order as toBundle, so both targets hold postSignInAction in the same
     * form.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("analyticsSource", this.analyticsSource)
        if (Parcelable::class.java.isAssignableFrom(PostSignInAction::class.java)) {
            result.set("postSignInAction", this.postSignInAction as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PostSignInAction::class.java)) {
            result.set("postSignInAction", this.postSignInAction as Serializable?)
        }
        result.set("returnToLogbook", this.returnToLogbook)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RegistrationFragmentArgs {
            // The Bundle needs this class loader before bundle.get can unparcel the app's
            // PostSignInAction class.
            bundle.classLoader = RegistrationFragmentArgs::class.java.classLoader
            val __analyticsSource : String?
            if (bundle.containsKey("analyticsSource")) {
                __analyticsSource = bundle.getString("analyticsSource")
            } else {
                throw IllegalArgumentException(
                    "Required argument \"analyticsSource\" is missing and " +
                            "does not have an android:defaultValue"
                )
            }
            val __postSignInAction : PostSignInAction?
            if (bundle.containsKey("postSignInAction")) {
                // bundle.get with a cast reads the value whether it was stored as Parcelable or
                // Serializable. If the class implements neither, this throws even though the key
                // is present.
                if (Parcelable::class.java.isAssignableFrom(PostSignInAction::class.java) ||
                    Serializable::class.java.isAssignableFrom(PostSignInAction::class.java)
                ) {
                    __postSignInAction = bundle.get("postSignInAction") as PostSignInAction?
                } else {
                    throw UnsupportedOperationException(PostSignInAction::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __postSignInAction = null
            }
            val __returnToLogbook : Boolean
            // A missing key falls back to false, matching the constructor default.
            if (bundle.containsKey("returnToLogbook")) {
                __returnToLogbook = bundle.getBoolean("returnToLogbook")
            } else {
                __returnToLogbook = false
            }
            return RegistrationFragmentArgs(
                __analyticsSource, __postSignInAction,
                __returnToLogbook
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RegistrationFragmentArgs {
            val __analyticsSource : String?
            if (savedStateHandle.contains("analyticsSource")) {
                // As in fromBundle, a present key holding null is accepted here.
                __analyticsSource = savedStateHandle["analyticsSource"]
            } else {
                throw IllegalArgumentException("Required argument \"analyticsSource\" is " +
                        "missing and does not have an android:defaultValue")
            }
            val __postSignInAction : PostSignInAction?
            if (savedStateHandle.contains("postSignInAction")) {
                if (Parcelable::class.java.isAssignableFrom(PostSignInAction::class.java) ||
                    Serializable::class.java.isAssignableFrom(PostSignInAction::class.java)
                ) {
                    __postSignInAction = savedStateHandle["postSignInAction"]
                } else {
                    throw UnsupportedOperationException(PostSignInAction::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __postSignInAction = null
            }
            // This is nullable because the handle can hold null under the key. Unlike
            // analyticsSource, a stored null is rejected below rather than passed on.
            val __returnToLogbook : Boolean?
            if (savedStateHandle.contains("returnToLogbook")) {
                __returnToLogbook = savedStateHandle["returnToLogbook"]
                if (__returnToLogbook == null) {
                    throw IllegalArgumentException("Argument \"returnToLogbook\" of type " +
                            "boolean does not support null values")
                }
            } else {
                __returnToLogbook = false
            }
            return RegistrationFragmentArgs(
                __analyticsSource, __postSignInAction,
                __returnToLogbook
            )
        }
    }
}
