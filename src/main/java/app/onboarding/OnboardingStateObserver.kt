/*
 * Pushes view-model state onto the registration screen's views through one callback, with the
 * variant choosing the handler. Inset state sets the headline's top margin and the submit button's
 * bottom margin. Registration state fills the email field once and then branches on the auth
 * request. On h0_2 it tracks a sign-up event and launches onboarding. On o_2 it shows progress on
 * the submit button. On k_2 it shows the error and resets the request to M2.i0_2. Both handlers
 * return null when the fragment's binding is null, so state that arrives without a view is
 * dropped.
 */
package app.onboarding

import librarymembers.*
import com.zalmetix.slopes.databinding.FragmentOnboardingRegistrationBinding

import account.EmailRegistrationAttempt
import account.GoogleRegistrationAttempt
import account.RegistrationAttempt
import analytics.SignUpEvent
import android.view.ViewGroup
import app.activity.DetailedError
import extensions.showProgress
import views.hideProgress
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.onboarding.OnboardingRegistrationFragment

// Variant 0 applies the onboarding insets, any other variant reacts to the registration state.
class OnboardingStateObserver(
        private val fragmentViewModeler: OnboardingRegistrationFragment,
        private val variant: Int
) : Function1<Any?, Any?> {

    override fun invoke(newState: Any?): Any? = when (variant) {
        0 -> applyInsets(newState as OnboardingState)
        else -> observeRegistration(newState as OnboardingRegistrationState)
    }

    private fun applyInsets(onboardingState: OnboardingState): Any? {
        // A null binding returns null before any view is touched.
        val binding = (fragmentViewModeler.binding as FragmentOnboardingRegistrationBinding?) ?: return null
        val titleView = binding.textViewRegistrationHeadline
        val titleParams = titleView.layoutParams as ViewGroup.MarginLayoutParams
        titleParams.topMargin = onboardingState.topHeaderSpacing
        // The changed params are assigned back because only setting layoutParams makes the view
        // lay itself out again; changing the object alone does not.
        titleView.layoutParams = titleParams
        val registerButton = binding.submitButton
        val buttonParams = registerButton.layoutParams as ViewGroup.MarginLayoutParams
        buttonParams.bottomMargin = onboardingState.bottomButtonSpacing
        registerButton.layoutParams = buttonParams
        return Unit
    }

    private fun observeRegistration(newState: OnboardingRegistrationState): Any? {
        val registrationAttempt = newState.registrationAttempt
        val registrationRequest = newState.authRequest
        val binding = ((fragmentViewModeler.binding as FragmentOnboardingRegistrationBinding?) ?: return null)
        // The original email is written only once. The flag dispatched next stops later emissions
        // from overwriting what the user has typed.
        if (!newState.hasSetOriginalEmail) {
            binding.emailInput.setText(newState.originalEmail)
            fragmentViewModeler.viewModel.dispatch { it.copy(hasSetOriginalEmail = true) }
        }
        when (registrationRequest) {
            is M2.h0_2<*> -> {
                // A null attempt is tracked as "unknown", not skipped, so the sign-up event is
                // always sent in this branch.
                val registrationSource = when (registrationAttempt) {
                    is EmailRegistrationAttempt -> "password"
                    is GoogleRegistrationAttempt -> "google"
                    null -> "unknown"
                }
                val eventTypeString = "onboarding"
                val signUpEvent = SignUpEvent(eventTypeString, registrationSource)
                fragmentViewModeler.analyticsManager.trackEvent(signUpEvent)
                // The result of launchOnboardingState is returned as this callback's result.
                return fragmentViewModeler.launchOnboardingState(fragmentViewModeler.onboardingViewModel)
            }
            is M2.o_2<*> -> {
                // The binding is read again here, and this branch returns null if it has become
                // null.
                with((fragmentViewModeler.binding as FragmentOnboardingRegistrationBinding?) ?: return null) {
                    submitButton.showProgress { progressColorRes = R.color.integration_disconnect_text }
                }
                return Unit
            }
            is M2.k_2<*> -> {
                (fragmentViewModeler.binding as FragmentOnboardingRegistrationBinding?)?.submitButton?.hideProgress(R.string.generic_error_message)
                // A DetailedError goes to the email field's own error display. Any other value in
                // c goes to the fragment's general error message.
                when (val failure = registrationRequest.c) {
                    is DetailedError -> handleDetailedError(registrationAttempt, failure)
                    else -> fragmentViewModeler.showErrorMessage(failure)
                }
                // Resetting authRequest to M2.i0_2 means the next emission takes the empty else
                // branch and does not handle the same k_2 again.
                fragmentViewModeler.viewModel.dispatch { it.copy(authRequest = M2.i0_2) }
            }
            else -> {}
        }
        return Unit
    }

    private fun handleDetailedError(
            registrationAttempt: RegistrationAttempt?,
            failure: DetailedError
    ) {
        if (registrationAttempt != null) {
            // Only an email attempt passes its address along with true. Any other attempt passes
            // false and an empty string.
            val (didAttemptWithEmail, emailAddress) = when (registrationAttempt) {
                is EmailRegistrationAttempt -> true to registrationAttempt.email
                else -> false to ""
            }
            fragmentViewModeler.autofillObserver.showEmailError(
                    fragmentViewModeler.context,
                    failure,
                    didAttemptWithEmail,
                    emailAddress
            )
        } else {
            // With no attempt, nothing is shown to the user; only a message is passed to
            // Ze.d_2.a.b.
            Ze.d_2.a.b("Registration attempt is null while handling email validation error")
        }
    }
}
