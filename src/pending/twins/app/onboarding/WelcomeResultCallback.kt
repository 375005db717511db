package app.onboarding

import android.Manifest
import app.result.ResultCallback
import com.zalmetix.slopes.ui.onboarding.OnboardingActivity
import com.zalmetix.slopes.ui.onboarding.OnboardingWelcomeFragment

/**
 * Handles permission results on the welcome screen; [kind] 0 is the multi-permission result,
 * any other value the single-permission result.
 */
class WelcomeResultCallback(private val fragment: OnboardingWelcomeFragment, private val kind: Int) : ResultCallback<Any?> {
    /**
     * The result value is never read; only kind decides between marking the welcome screen shown
     * and asking for fine location again.
     */
    override fun onResult(obj: Any?) {
        when (kind) {
            0 -> {
                (fragment.activity as? OnboardingActivity)?.markWelcomeShown()
            }
            else -> {
                fragment.launcher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
            }
        }
    }
}
