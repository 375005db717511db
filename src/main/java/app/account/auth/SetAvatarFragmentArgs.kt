/*
 * Turns a navigation Bundle into the avatar screen's arguments and compares them by value.
 * fromBundle reads each key only when it is present and otherwise keeps the constructor defaults,
 * which are a null action and false. The class loader is set before any read so that a parcelled
 * PostSignInAction can be unmarshalled.
 */
package app.account.auth

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import com.zalmetix.slopes.PostSignInAction
import java.io.Serializable

data class SetAvatarFragmentArgs(
  val postSignInAction: PostSignInAction? = null,
  val returnToLogbook: Boolean = false
) : NavArgs {
  companion object {
    @Suppress("CAST_NEVER_SUCCEEDS")
    @JvmStatic
    fun fromBundle(bundle: Bundle): SetAvatarFragmentArgs {
      bundle.setClassLoader(SetAvatarFragmentArgs::class.java.classLoader)
      val _postSignInAction : PostSignInAction?
      if (bundle.containsKey("postSignInAction")) {
        // This throws UnsupportedOperationException only when PostSignInAction is neither
        // Parcelable nor Serializable. Otherwise a key stored with a null value still gives a null
        // action.
        if (Parcelable::class.java.isAssignableFrom(PostSignInAction::class.java) || Serializable::class.java.isAssignableFrom(PostSignInAction::class.java)) {
          _postSignInAction = bundle.get("postSignInAction") as PostSignInAction?
        } else {
          throw UnsupportedOperationException(PostSignInAction::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        _postSignInAction = null
      }
      val _returnToLogbook : Boolean
      if (bundle.containsKey("returnToLogbook")) {
        _returnToLogbook = bundle.getBoolean("returnToLogbook")
      } else {
        _returnToLogbook = false
      }
      return SetAvatarFragmentArgs(_postSignInAction, _returnToLogbook)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Objects of a different runtime class never count as equal.
    if (other == null || this::class != other::class) return false

    other as SetAvatarFragmentArgs

    if (postSignInAction != other.postSignInAction) return false
    if (returnToLogbook != other.returnToLogbook) return false

    return true
  }

  override fun hashCode(): Int {
    // A null action hashes as 0. For example, a null action with returnToLogbook true gives 31 * 0
    // + 1231 = 1231.
    var result = postSignInAction?.hashCode() ?: 0
    result = 31 * result + returnToLogbook.hashCode()
    return result
  }
}
