/*
 * Reacts to the welcome screen's onboarding state and to the beacon plugin's availability answer.
 * A successful request enables and starts the beacon plugin, then asks for availability with a
 * handler of the other kind. That handler's Boolean answer decides which permission launcher runs.
 */
package app.onboarding

import android.Manifest
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.zalmetix.slopes.databinding.FragmentOnboardingWelcomeBinding
import com.zalmetix.slopes.ui.onboarding.OnboardingWelcomeFragment

/**
 * [kind] 0 renders the onboarding state; any other value handles the beacon availability result.
 */
class WelcomeStateHandler(private val fragment: OnboardingWelcomeFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val state = p1 as OnboardingState
                val request = state.request
                (fragment.binding as FragmentOnboardingWelcomeBinding?)?.let { binding ->
                    val enabled = request !is Loading
                    binding.actionButton.isEnabled = enabled
                    binding.secondaryActionButton.isEnabled = enabled
                }
                if (request is Fail) {
                    fragment.showErrorMessage(request.value)
                    fragment.viewModel.emit(OnboardingStateReducer(5))
                } else if (request is Success) {
                    fragment.viewModel.emit(OnboardingStateReducer(5))
                    fragment.beaconPlugin.apply {
                        setEnabled(true)
                        start()
                    }
                    fragment.beaconPlugin.checkAvailability(WelcomeStateHandler(fragment, 1))
                }
            }
            else -> {
                // The value must be a Boolean or the cast throws; true asks for notification
                // permission, false for fine location.
                if (p1 as Boolean)
                    fragment.secondLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                else fragment.launcher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
            }
        }
    }
}
