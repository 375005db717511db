/*
 * Restores the registration screen's navigation arguments from a Bundle. analyticsSource must be
 * present as a key, postSignInAction is optional and type-checked, and returnToLogbook falls back
 * to false when missing.
 */
package app.account.auth

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalmetix.slopes.PostSignInAction
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class RegistrationFragmentArgs(
    val analyticsSource: String?,
    val postSignInAction: PostSignInAction? = null,
    val returnToLogbook: Boolean = false
) : NavArgs {
    companion object {
        @Suppress("deprecation")
        @JvmStatic
        fun fromBundle(bundle: Bundle): RegistrationFragmentArgs {
            // Set before reading so that a stored PostSignInAction object resolves against the
            // app's classes.
            bundle.setClassLoader(RegistrationFragmentArgs::class.java.classLoader)
            return RegistrationFragmentArgs(
                analyticsSource = if (bundle.containsKey("analyticsSource")) {
                    // The key must exist but may hold null, since the field is a nullable String;
                    // for example, a Bundle mapping analyticsSource to null gives analyticsSource
                    // = null.
                    bundle.getString("analyticsSource")
                } else {
                    throw IllegalArgumentException("Required argument \"analyticsSource\" is missing and does not have an android:defaultValue")
                },
                postSignInAction = when {
                    bundle.containsKey("postSignInAction") -> if (
                        Parcelable::class.java.isAssignableFrom(PostSignInAction::class.java) ||
                        Serializable::class.java.isAssignableFrom(PostSignInAction::class.java)
                    ) {
                        // Yields null when the key exists with a null value, while an object of a
                        // non-matching type fails the cast.
                        bundle.get("postSignInAction") as PostSignInAction?
                    } else {
                        throw UnsupportedOperationException(
                            "${PostSignInAction::class.java.name} must implement Parcelable or " +
                                    "Serializable or must be an Enum."
                        )
                    }
                    else -> null
                },
                returnToLogbook = if (bundle.containsKey("returnToLogbook")) {
                    bundle.getBoolean("returnToLogbook")
                } else {
                    // A missing key gives false, matching the constructor default.
                    false
                },
            )
        }
    }
}
