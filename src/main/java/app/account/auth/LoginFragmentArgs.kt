/*
 * Rebuilds the login screen's navigation argument from a Bundle: fromBundle restores the optional
 * post-sign-in action under the key postSignInAction, and gives null when that key is absent.
 */
package app.account.auth

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalmetix.slopes.PostSignInAction
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class LoginFragmentArgs(
    val postSignInAction: PostSignInAction? = null
) : NavArgs {
    companion object {
        @Suppress("deprecation")
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginFragmentArgs {
            // Set before any read so that a stored action object can be restored with the app's
            // classes.
            bundle.setClassLoader(LoginFragmentArgs::class.java.classLoader)
            return LoginFragmentArgs(
                postSignInAction = when {
                    bundle.containsKey("postSignInAction") -> if (
                        Parcelable::class.java.isAssignableFrom(PostSignInAction::class.java) ||
                        Serializable::class.java.isAssignableFrom(PostSignInAction::class.java)
                    ) {
                        // A key present with a null value also yields null, and an object of
                        // another type fails this cast.
                        bundle.get("postSignInAction") as PostSignInAction?
                    } else {
                        // Reached only when the type is neither Parcelable nor Serializable, so a
                        // present key fails loudly instead of being ignored.
                        throw UnsupportedOperationException(
                            "${PostSignInAction::class.java.name} must implement Parcelable or " +
                                    "Serializable or must be an Enum."
                        )
                    }
                    else -> null
                },
            )
        }
    }
}
