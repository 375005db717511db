/*
 * Reads the registration screen's navigation arguments out of a Bundle. Each argument is required:
 * a missing key, or a null email, throws IllegalArgumentException instead of falling back to a
 * default.
 */
package app.onboarding

import androidx.navigation.NavArgs
import android.os.Bundle

data class OnboardingRegistrationFragmentArgs(
        val email: String,
        val includeNewsletter: Boolean
) : NavArgs {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun fromBundle(bundle: Bundle): OnboardingRegistrationFragmentArgs {
            // The class loader is set before any value is read, so values stored in the Bundle are
            // unmarshalled with this class's loader.
            bundle.setClassLoader(OnboardingRegistrationFragmentArgs::class.java.classLoader)
            val __email : String?
            if (bundle.containsKey("email")) {
                __email = bundle.getString("email")
                if (__email == null) {
                    throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
            }
            val __includeNewsletter : Boolean
            if (bundle.containsKey("includeNewsletter")) {
                // Presence is checked first because getBoolean returns false for a missing key,
                // which would look the same as an explicit false.
                __includeNewsletter = bundle.getBoolean("includeNewsletter")
            } else {
                throw IllegalArgumentException("Required argument \"includeNewsletter\" is missing and does not have an android:defaultValue")
            }
            return OnboardingRegistrationFragmentArgs(__email, __includeNewsletter)
        }
    }
}
