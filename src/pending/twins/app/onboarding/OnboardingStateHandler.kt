/*
 * Two observers render onboarding state into the fragment's view binding, and each does nothing
 * while the binding is null. The first fills the name field once with the original email, then
 * reacts to the auth request. On success it tracks a sign-up event and moves on in onboarding,
 * while loading starts the button spinner. On failure it handles the error and resets the request.
 * The second copies header and button spacing from state into view margins.
 */
package app.onboarding

import com.zalmetix.slopes.databinding.FragmentOnboardingRegistrationBinding

import android.view.ViewGroup
import app.activity2.ErrorWithDetails
import app.account.auth.EmailCredentials
import app.account.auth.GoogleCredentials
import app.analytics.SignUpEvent
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.onboarding.OnboardingRegistrationFragment
import com.google.android.gms.internal.measurement.D1_2
import logging.Logger
import progress.startSpinner

class OnboardingStateHandler(private val fragment: OnboardingRegistrationFragment) :
    (OnboardingRegistrationState) -> Unit {
    override fun invoke(state: OnboardingRegistrationState) {
        val attempt = state.registrationAttempt
        val authRequest = state.authRequest

        (fragment.binding as FragmentOnboardingRegistrationBinding?)?.apply {
            // Setting the flag through setState means later emissions skip this block, so the
            // field is not reset on every state change.
            if (!state.hasSetOriginalEmail) {
                nameInput.setText(state.originalEmail)
                fragment.viewModel.setState { copy(hasSetOriginalEmail = true) }
            }

            when (authRequest) {
                is Success -> {
                    // The sign-up method label comes from the credential type, so Google
                    // credentials log "google" and a missing attempt logs "unknown".
                    val signUpMethod = when (attempt) {
                        is EmailCredentials -> "password"
                        is GoogleCredentials -> "google"
                        null -> "unknown"
                    }
                    fragment.analyticsManager.trackEvent(SignUpEvent("onboarding", signUpMethod))
                    OnboardingUtils.launchOnboarding(fragment, fragment.onboardingViewModel)
                }

                is Loading -> {
                    registerButton.startSpinner {}
                }

                is Fail -> {
                    D1_2.X(registerButton, R.string.Continue)

                    // ErrorWithDetails with email credentials passes true and the email, other
                    // non-null credentials pass false and an empty string, and a null attempt is
                    // only logged.
                    when (val error = authRequest.error) {
                        is ErrorWithDetails -> when (attempt) {
                            is EmailCredentials -> fragment.lifecycleObserver(
                                fragment.context,
                                error,
                                true,
                                attempt.email
                            )

                            null -> Logger.error("Registration attempt is null while handling email validation error")
                            else -> fragment.lifecycleObserver(
                                fragment.context,
                                error,
                                false,
                                ""
                            )
                        }

                        else -> fragment.showError(error)
                    }

                    // Resetting to Uninitialized stops the next state emission from handling the
                    // same failure again.
                    fragment.viewModel.setState { copy(authRequest = Uninitialized) }
                }

                is Uninitialized -> Unit
            }
        }
    }
}

class OnboardingStateHandler2(private val fragment: OnboardingRegistrationFragment) :
    (OnboardingState) -> Unit {
    override fun invoke(state: OnboardingState) {
        (fragment.binding as FragmentOnboardingRegistrationBinding?)?.apply {
            val titleParams = titleView.layoutParams as ViewGroup.MarginLayoutParams
            titleParams.topMargin = state.topHeaderSpacing
            // The mutated params are assigned back so the view takes up the new margin.
            titleView.layoutParams = titleParams

            val buttonParams = registerButton.layoutParams as ViewGroup.MarginLayoutParams
            buttonParams.bottomMargin = state.bottomButtonSpacing
            registerButton.layoutParams = buttonParams
        }
    }
}
