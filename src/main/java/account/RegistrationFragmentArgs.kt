/*
 * Rebuilds the registration screen's arguments from a navigation bundle: analyticsSource must be
 * present, while the post-sign-in action and the logbook flag fall back to null and false when
 * absent.
 */
package account

import android.os.Bundle
import android.os.Parcelable
import com.zalmetix.slopes.PostSignInAction
import androidx.navigation.NavArgs
import java.io.Serializable

/**
 * Arguments of the registration screen, read from its bundle.
 */
public data class RegistrationFragmentArgs(public val analyticsSource: String?, public val postSignInAction: PostSignInAction?, public val returnToLogbook: Boolean) : NavArgs {
    public companion object  {
        @JvmStatic()
        public fun fromBundle(bundle: Bundle): RegistrationFragmentArgs {
            // Setting the class loader first lets the bundle unpack a stored PostSignInAction
            // object.
            bundle.setClassLoader(RegistrationFragmentArgs::class.java.classLoader)
            // Only key presence is checked, so a present key holding null still yields a null
            // analyticsSource.
            if (!bundle.containsKey("analyticsSource")) {
                throw IllegalArgumentException("Required argument \"analyticsSource\" is missing and does not have an android:defaultValue")
            }
            val analyticsSource: String? = bundle.getString("analyticsSource")
            val postSignInAction: PostSignInAction?
            if (bundle.containsKey("postSignInAction")) {
                // Fails before reading when the type could not have been stored in a bundle at
                // all.
                if (!Parcelable::class.java.isAssignableFrom(PostSignInAction::class.java) && !Serializable::class.java.isAssignableFrom(PostSignInAction::class.java)) {
                    throw UnsupportedOperationException(PostSignInAction::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
                postSignInAction = bundle.get("postSignInAction") as PostSignInAction?
            } else {
                postSignInAction = null
            }
            // A missing key yields false, the same as the state's default.
            val returnToLogbook = if (bundle.containsKey("returnToLogbook")) bundle.getBoolean("returnToLogbook") else false
            return RegistrationFragmentArgs(analyticsSource, postSignInAction, returnToLogbook)
        }
    }
}
