/*
 * Reads the login screen's navigation arguments from a Bundle, giving a null postSignInAction when
 * the key is absent.
 */
package account

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalmetix.slopes.PostSignInAction
import java.io.Serializable

data class LoginFragmentArgs(val postSignInAction: PostSignInAction?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginFragmentArgs {
            // Points the bundle at this class's loader so a parcelled or serialized
            // PostSignInAction can be rebuilt when it is read.
            bundle.setClassLoader(LoginFragmentArgs::class.java.classLoader)
            val action: PostSignInAction?
            if (bundle.containsKey("postSignInAction")) {
                // Enums count as Serializable, so this throws only for a type that is neither; the
                // message names that class.
                if (!Parcelable::class.java.isAssignableFrom(PostSignInAction::class.java) &&
                    !Serializable::class.java.isAssignableFrom(PostSignInAction::class.java)
                ) {
                    throw UnsupportedOperationException(
                        PostSignInAction::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A key that is present but holds null also gives null here.
                action = bundle.get("postSignInAction") as PostSignInAction?
            } else {
                action = null
            }
            return LoginFragmentArgs(action)
        }
    }
}
