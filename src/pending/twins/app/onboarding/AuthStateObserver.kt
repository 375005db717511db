/*
 * Updates the onboarding auth screen from view-model state. `HeaderSpacingObserver` sets margins
 * from the header spacing and bottom inset. `AuthStateObserver` checks four async requests in
 * turn: email check, password reset, Google sign-in and login. Each one shows or hides button
 * progress, navigates, shows a dialog or finishes authentication. Each Success or Fail it handles
 * is set back to `Uninitialized` through `setState`, so a repeated state does not run it again.
 * Both observers do nothing while the fragment's binding is null. The fragment's `pendingPassword`
 * is used for a direct login when the email already exists, and most other email-check outcomes
 * clear it.
 */
package app.onboarding

import com.zalmetix.slopes.databinding.FragmentOnboardingAuthBinding

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.navigation.fragment.findNavController
import app.activity2.IdTokenResult
import app.analytics.LoginEvent
import app.dialogs.createAlertDialog
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import app.progressbutton.hideProgress
import app.progressbutton.showProgress
import app.ui.FragmentDialogAction
import com.zalmetix.slopes.ui.onboarding.OnboardingAuthFragment

/**
 * Sets layout margins from state each time it is invoked.
 */
class HeaderSpacingObserver(
    private val fragment: OnboardingAuthFragment
) : (OnboardingState) -> Unit {

    override fun invoke(state: OnboardingState) {
        (fragment.binding as FragmentOnboardingAuthBinding?)?.apply {
            // Keep the top view below the header and the bottom view above the bottom inset
            footerText.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = state.topHeaderSpacing
            }
            googleButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The bottom margin is a dimension plus the current inset: for example, 48px plus
                // a 24px inset gives 72px. It is recomputed on every call, so inset changes take
                // effect.
                bottomMargin = fragment.resources.getDimensionPixelSize(2131166366) + fragment.uiCoordinator.bottomInset
            }
        }
    }
}

class AuthStateObserver(
    private val fragment: OnboardingAuthFragment
) : (OnboardingAuthState) -> Unit {

    /**
     * The four `when` blocks are independent and run in order, so one state can start several
     * actions.
     */
    override fun invoke(state: OnboardingAuthState) {
        (fragment.binding as FragmentOnboardingAuthBinding?)?.apply {
            when (val emailCheck = state.emailCheckRequest) {
                is Success -> {
                    continueButton.hideProgress(2132018281)
                    // The result was already read into `emailCheck`, so resetting the field here
                    // does not lose it. The reset stops a later state from navigating or logging
                    // in again.
                    fragment.viewModel.setState { copy(emailCheckRequest = Uninitialized) }
                    val response = emailCheck()
                    // Checks run in order: `exists` wins over `isBlocked`, which wins over
                    // `usesSocialLogin`.
                    if (response.exists) {
                        // Existing account: log in directly when a password is pending, otherwise go to the login screen
                        val email = fragment.loginUtils.validateEmail(emailField, emailLayout)
                        // A null email means the field failed validation. Only the progress reset
                        // and state reset above take effect then.
                        if (email != null) {
                            val password = fragment.pendingPassword
                            if (password != null) {
                                // Cleared before `login` so a later state cannot reuse the same
                                // password.
                                fragment.pendingPassword = null
                                fragment.viewModel.login(email, password)
                            } else {
                                val navController = fragment.findNavController()
                                val args = Bundle()
                                args.putString("email", email)
                                // Passes the validated email under the key "email".
                                navController.navigate(2131361919, args, null)
                            }
                        }
                    } else if (response.isBlocked) {
                        fragment.pendingPassword = null
                        fragment.context?.let { context ->
                            createAlertDialog(context, 0, 2132018279, 2132018278)
                                .setPositiveButton(android.R.string.ok, null)
                                .show()
                        }
                    } else if (response.usesSocialLogin) {
                        fragment.pendingPassword = null
                        fragment.context?.let { context ->
                            createAlertDialog(context, 2132083763, 2132018276, 2132018274)
                                .setNegativeButton(android.R.string.cancel, null)
                                .setPositiveButton(2132018275, FragmentDialogAction(fragment, 1))
                                .show()
                        }
                    } else {
                        // New account: continue to registration
                        fragment.pendingPassword = null
                        val email = fragment.loginUtils.validateEmail(emailField, emailLayout)
                        if (email != null) {
                            val navController = fragment.findNavController()
                            // Reads the binding again and treats a null binding or checkbox as
                            // unchecked, so `includeNewsletter` is false then.
                            val includeNewsletter = (fragment.binding as FragmentOnboardingAuthBinding?)?.newsletterCheckbox?.isChecked == true
                            val args = Bundle()
                            args.putString("email", email)
                            args.putBoolean("includeNewsletter", includeNewsletter)
                            navController.navigate(2131361932, args, null)
                        }
                    }
                }
                is Loading -> continueButton.showProgress { colorRes = 2131101315 }
                is Fail -> {
                    // Failure hides progress, drops any pending password and shows the error
                    // before resetting, so the user can retry.
                    continueButton.hideProgress(2132018281)
                    fragment.pendingPassword = null
                    fragment.showError(emailCheck.error)
                    fragment.viewModel.setState { copy(emailCheckRequest = Uninitialized) }
                }
                else -> Unit
            }

            // A password reset has no Loading case, so no progress is shown on the button while it
            // runs.
            when (val passwordReset = state.passwordResetRequest) {
                is Success -> {
                    fragment.context?.let { context ->
                        createAlertDialog(context, 0, 2132018273, 2132018272)
                            .setPositiveButton(android.R.string.ok, null)
                            .show()
                    }
                    fragment.viewModel.setState { copy(passwordResetRequest = Uninitialized) }
                }
                is Fail -> {
                    fragment.showError(passwordReset.error)
                    fragment.viewModel.setState { copy(passwordResetRequest = Uninitialized) }
                }
                else -> Unit
            }

            // A successful Google result is reset before acting on it; a result
            // without an ID token skips the account login and finishes directly.
            when (val googleAuth = state.googleAuthRequest) {
                is Success -> {
                    (fragment.binding as FragmentOnboardingAuthBinding?)?.googleSignInButton?.hideProgress(2132017691)
                    // Reset before use, as with the email check, so one Google result starts at
                    // most one login.
                    fragment.viewModel.setState { copy(googleAuthRequest = Uninitialized) }
                    val result = googleAuth()
                    // Only an `IdTokenResult` goes on to account login, with the newsletter
                    // checkbox state. Any other result finishes authentication directly.
                    if (result is IdTokenResult) {
                        fragment.viewModel.loginWithGoogle(
                            result.idToken,
                            (fragment.binding as FragmentOnboardingAuthBinding?)?.newsletterCheckbox?.isChecked == true
                        )
                    } else {
                        finishAuthentication(fragment, fragment.onboardingViewModel)
                    }
                }
                is Loading -> (fragment.binding as FragmentOnboardingAuthBinding?)?.googleSignInButton?.showProgress { colorRes = 2131101315 }
                is Fail -> {
                    (fragment.binding as FragmentOnboardingAuthBinding?)?.googleSignInButton?.hideProgress(2132017691)
                    fragment.showError(googleAuth.error)
                    fragment.viewModel.setState { copy(googleAuthRequest = Uninitialized) }
                }
                else -> Unit
            }

            when (val authRequest = state.authRequest) {
                is Success -> {
                    // Tracked before the reset, so each successful login is counted once.
                    fragment.analytics.track(LoginEvent)
                    fragment.viewModel.setState { copy(authRequest = Uninitialized) }
                    finishAuthentication(fragment, fragment.onboardingViewModel)
                }
                is Loading -> continueButton.showProgress { colorRes = 2131101315 }
                is Fail -> {
                    // Restores the continue button that the Loading case turned into a progress
                    // indicator.
                    continueButton.hideProgress(2132018281)
                    fragment.showError(authRequest.error)
                    fragment.viewModel.setState { copy(authRequest = Uninitialized) }
                }
                else -> Unit
            }
        }
    }
}
