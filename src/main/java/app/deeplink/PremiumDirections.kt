package app.deeplink

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalmetix.slopes.R

/** Opens the premium screen; [showClose] adds its close button, [fromOnboarding] tells it who asked. */
data class PremiumDirections(val showClose: Boolean, val fromOnboarding: Boolean) : NavDirections {
    override val actionId: Int = R.id.action_global_nav_to_premium_info

    override val arguments: Bundle
        get() = Bundle().apply {
            putBoolean("showClose", showClose)
            putBoolean("fromOnboarding", fromOnboarding)
        }
}
