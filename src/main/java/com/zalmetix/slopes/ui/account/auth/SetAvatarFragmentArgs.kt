/*
 * Holds the two navigation arguments of the avatar screen and converts them to and from a Bundle
 * or SavedStateHandle under the keys "postSignInAction" and "returnToLogbook". The to-methods
 * write both values, and the from-methods read them back. A missing key becomes null or false, the
 * same as the constructor defaults, so a round trip gives an equal instance. Reading the action
 * throws UnsupportedOperationException unless PostSignInAction implements Parcelable or
 * Serializable.
 */
package com.zalmetix.slopes.ui.account.auth

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zalmetix.slopes.PostSignInAction
import java.io.Serializable

data class SetAvatarFragmentArgs(
  val postSignInAction: PostSignInAction? = null,
  val returnToLogbook: Boolean = false
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val __result = Bundle()
    // Parcelable is checked before Serializable, so a type that implements both is stored as a
    // Parcelable; if it implements neither, no entry is written for the action.
    if (Parcelable::class.java.isAssignableFrom(PostSignInAction::class.java)) {
      __result.putParcelable("postSignInAction", this.postSignInAction as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(PostSignInAction::class.java)) {
      __result.putSerializable("postSignInAction", this.postSignInAction as Serializable?)
    }
    // The boolean is always written, so a bundle from toBundle always contains the key, even for
    // the default false.
    __result.putBoolean("returnToLogbook", this.returnToLogbook)
    return __result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val __result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(PostSignInAction::class.java)) {
      __result.set("postSignInAction", this.postSignInAction as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(PostSignInAction::class.java)) {
      __result.set("postSignInAction", this.postSignInAction as Serializable?)
    }
    __result.set("returnToLogbook", this.returnToLogbook)
    return __result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SetAvatarFragmentArgs {
      // The bundle needs the app's class loader to unmarshal a stored PostSignInAction, so it is
      // set before any value is read.
      bundle.setClassLoader(SetAvatarFragmentArgs::class.java.classLoader)
      val __postSignInAction : PostSignInAction?
      if (bundle.containsKey("postSignInAction")) {
        if (Parcelable::class.java.isAssignableFrom(PostSignInAction::class.java) ||
            Serializable::class.java.isAssignableFrom(PostSignInAction::class.java)) {
          // The stored value is cast to a nullable type, so an explicit null stored under the key
          // comes back as null without an error.
          __postSignInAction = bundle.get("postSignInAction") as PostSignInAction?
        } else {
          throw UnsupportedOperationException(PostSignInAction::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __postSignInAction = null
      }
      val __returnToLogbook : Boolean
      if (bundle.containsKey("returnToLogbook")) {
        // Only this branch reads the stored flag; a bundle without the key yields false, the same
        // as the constructor default.
        __returnToLogbook = bundle.getBoolean("returnToLogbook")
      } else {
        __returnToLogbook = false
      }
      return SetAvatarFragmentArgs(__postSignInAction, __returnToLogbook)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SetAvatarFragmentArgs {
      val __postSignInAction : PostSignInAction?
      if (savedStateHandle.contains("postSignInAction")) {
        if (Parcelable::class.java.isAssignableFrom(PostSignInAction::class.java) ||
            Serializable::class.java.isAssignableFrom(PostSignInAction::class.java)) {
          __postSignInAction = savedStateHandle.get<PostSignInAction?>("postSignInAction")
        } else {
          throw UnsupportedOperationException(PostSignInAction::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __postSignInAction = null
      }
      val __returnToLogbook : Boolean?
      if (savedStateHandle.contains("returnToLogbook")) {
        // Unlike the action, the flag may not be null: a key that is present but holds null throws
        // below instead of falling back to false.
        __returnToLogbook = savedStateHandle["returnToLogbook"]
        if (__returnToLogbook == null) {
          throw IllegalArgumentException("Argument \"returnToLogbook\" of type boolean does not support null values")
        }
      } else {
        // An absent key gives false, so fromSavedStateHandle(toSavedStateHandle()) reproduces the
        // same values.
        __returnToLogbook = false
      }
      return SetAvatarFragmentArgs(__postSignInAction, __returnToLogbook)
    }
  }
}
