/*
 * Acts on each observed value according to kind: a permission result either requests the
 * notification permission or continues onboarding, layout state adjusts margins, and screen state
 * refreshes the compass and surfaces failures. The binding-based branches return null and do
 * nothing when the fragment has no view binding.
 */
package app.onboarding

import android.Manifest
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.airbnb.mvrx.Fail
import com.zalmetix.slopes.databinding.FragmentOnboardingMeltaVioBinding
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.onboarding.OnboardingMeltaVioFragment

/**
 * The kind value selects the behaviour. 0 handles the alert permission result, 1 applies layout
 * spacing from OnboardingState, and any other value renders MeltaVioState.
 */
class OnboardingStateObserver2(val fragment: OnboardingMeltaVioFragment, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                // A value that is not a Boolean makes this cast throw.
                val granted = p as Boolean

                with(OnboardingUtils) {
                    if (granted) {
                        // On a grant, this branch does not call launchOnboarding after the launch;
                        // only a refusal continues onboarding here.
                        fragment.photoPickerLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    } else {
                        fragment.launchOnboarding(fragment.onboardingViewModel)
                    }
                    return Unit
                }
            }
            1 -> {
                val onboardingState = p as OnboardingState
                with(OnboardingUtils) {

                    // The run result is the Unit of the last updateLayoutParams call, or null when
                    // viewBinding is null.
                    return (fragment.viewBinding as FragmentOnboardingMeltaVioBinding?)?.run {
                        titleView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            // Spacing values are applied unchanged; for example, a
                            // topHeaderSpacing of 48 sets the title's top margin to 48.
                            topMargin = onboardingState.topHeaderSpacing
                        }
                        enableButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            bottomMargin = onboardingState.bottomButtonSpacing
                        }
                    }
                }
            }
            else -> {
                // The cast throws if the value is not a MeltaVioState.
                val state = p as MeltaVioState

                with(OnboardingUtils) {


                    return (fragment.viewBinding as FragmentOnboardingMeltaVioBinding?)?.run {
                        // The compass always gets the fixed coordinate 0.0, 0.0 along with the
                        // user's id, avatar URL and initials.
                        radarCompass.update(
                            state.user.id,
                            state.user.avatarUrl,
                            state.user.initials,
                            LocationCoordinate2D(0.0, 0.0),
                            true
                        )
                        (state.avatarFile as? Fail<*>)?.let { failure ->
                            fragment.showError(failure.throwable)
                            fragment.viewModel.dispatch(OnboardingAction.ClearError)
                        }
                        (state.avatarUpload as? Fail<*>)?.let { failure ->
                            fragment.showError(failure.throwable)
                            fragment.viewModel.dispatch(OnboardingAction.ClearError)
                        }
                        (state.updateAccountResponse as? Fail<*>)?.let { failure ->
                            fragment.showError(failure.throwable)
                            fragment.viewModel.dispatch(OnboardingAction.ClearError)
                        }
                        // This makes the branch yield Unit rather than the result of the last let
                        // whenever the binding exists.
                        Unit
                    }
                }
            }
        }
    }
}
