package app.onboarding

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The onboarding login screen's arguments: the email the user typed on the step before, which the
 * login form starts with. Without one the form starts empty.
 */
data class FallbackDetector(val email: String = "") : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FallbackDetector {
            bundle.setClassLoader(FallbackDetector::class.java.classLoader)
            return FallbackDetector(bundle.getString("email") ?: "")
        }
    }
}
