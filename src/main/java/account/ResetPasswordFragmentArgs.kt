package account

import android.os.Bundle
import androidx.navigation.NavArgs

/** The reset link's token, which the reset request must send back. */
data class ResetPasswordFragmentArgs(val token: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ResetPasswordFragmentArgs {
            bundle.setClassLoader(ResetPasswordFragmentArgs::class.java.classLoader)
            // The token is required: a link without one cannot reset a password.
            val token = bundle.getString("token")
                ?: throw IllegalArgumentException("Required argument \"token\" is missing and does not have an android:defaultValue")
            return ResetPasswordFragmentArgs(token)
        }
    }
}
