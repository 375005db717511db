/*
 * Renders the onboarding auth screen from view-model state. One kind fits the header and footer to
 * the onboarding spacing and the bottom system inset. The other reads the four requests of
 * OnboardingAuthState in turn (email check, password reset, Google sign-in, sign-in). For each
 * request it updates button progress, shows errors or dialogs, navigates, or starts a follow-up
 * request through the view model. The requests are handled independently, so one state can trigger
 * several of these blocks.
 */
package app.onboarding

import android.os.Bundle
import android.view.ViewGroup
import app.activity.AttemptRegister
import analytics.LoginEvent
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import app.callbacks.AuthCallbacks
import app.dialogs.alertDialogBuilder
import app.guide.ActionCoroutine
import app.helpers.asyncOn
import app.helpers.showButtonProgress
import app.listeners.DialogClickAction
import app.progress.hideButtonProgress
import app.reducers.AsyncReducer
import app.offline.SyncCoroutine
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentOnboardingAuthBinding
import com.zalmetix.slopes.ui.onboarding.OnboardingAuthFragment
import com.google.android.gms.internal.measurement.M1_2
import kotlinx.coroutines.Dispatchers

/**
 * [kind] 0 applies the onboarding layout insets; any other value renders the auth state.
 */
class AuthStateHandler(private val fragment: OnboardingAuthFragment, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val onboardingState = p1 as OnboardingState
                // Returns null without touching views when the binding is gone.
                val binding = fragment.binding as FragmentOnboardingAuthBinding? ?: return null
                // The params are edited and then assigned back, because assigning layoutParams is
                // what makes the view lay out again with the new margin.
                binding.headerContainer.layoutParams =
                    (binding.headerContainer.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        topMargin = onboardingState.topHeaderSpacing
                    }
                binding.footerContainer.layoutParams =
                    (binding.footerContainer.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        // The bottom margin is a fixed dimension plus the bottom system inset:
                        // with 24 px and a 48 px inset, the footer sits 72 px above the edge.
                        bottomMargin = fragment.resources.getDimensionPixelSize(2131166384) + fragment.systemInsets.bottom
                    }
                return Unit
            }
            else -> {
                val state = p1 as OnboardingAuthState
                val binding = fragment.binding as FragmentOnboardingAuthBinding? ?: return null
                val emailInputLayout = binding.emailInputLayout
                val emailEditText = binding.emailEditText
                val continueButton = binding.continueButton

                val emailCheckRequest = state.emailCheckRequest
                // Success and Fail both restore the continue button and emit AuthCallbacks(22);
                // Loading only shows progress.
                if (emailCheckRequest is Success) {
                    hideButtonProgress(continueButton, 2132018417)
                    fragment.viewModel.emit(AuthCallbacks(22))
                    val response = emailCheckRequest.value
                    // The flags are tested in the order password, Google, Apple, so a response
                    // with both a password and Google sign-in takes the password path.
                    if (response.hasPassword) {
                        // The address is validated again from the text field, not taken from the
                        // state; if it is invalid, nothing further happens.
                        val email = fragment.loginUtils.validateEmail(emailEditText, emailInputLayout)
                        if (email != null) {
                            val pendingEmail = fragment.pendingSignInEmail
                            if (pendingEmail != null) {
                                // Cleared before the request starts, so any later render of a
                                // successful check takes the navigation branch instead of syncing
                                // again.
                                fragment.pendingSignInEmail = null
                                val viewModel = fragment.viewModel
                                // Passes both the validated address and the pending one to
                                // SyncCoroutine kind 2 on the IO dispatcher.
                                viewModel.execute(
                                    asyncOn(Dispatchers.IO, SyncCoroutine(viewModel, email, pendingEmail, null, 2)),
                                    AsyncReducer(23)
                                )
                            } else {
                                val navController = M1_2.B(fragment)
                                val args = Bundle()
                                args.putString("email", email)
                                navController.navigate(R.id.action_signInFragment, args, null)
                            }
                        }
                    } else if (response.hasSignInWithGoogle) {
                        // Every non-password outcome drops the pending sign-in address.
                        fragment.pendingSignInEmail = null
                        val context = fragment.context
                        if (context != null) {
                            // This dialog has only an OK button, and the user stays on this
                            // screen.
                            val dialog = alertDialogBuilder(context, 0, 2132018415, 2132018414)
                            dialog.setPositiveButton(android.R.string.ok, null)
                            dialog.show()
                        }
                    } else if (response.hasSignInWithApple) {
                        fragment.pendingSignInEmail = null
                        val context = fragment.context
                        if (context != null) {
                            val dialog = alertDialogBuilder(context, 2132083762, 2132018412, 2132018410)
                            dialog.setNegativeButton(android.R.string.cancel, null)
                            // Only the positive button acts, through DialogClickAction(5) on this
                            // fragment; cancel just closes the dialog.
                            dialog.setPositiveButton(2132018411, DialogClickAction(5, fragment))
                            dialog.show()
                        }
                    } else {
                        // With no sign-in method on record, the address goes to registration.
                        fragment.pendingSignInEmail = null
                        val email = fragment.loginUtils.validateEmail(emailEditText, emailInputLayout)
                        if (email != null) {
                            val navController = M1_2.B(fragment)
                            // A missing binding or checkbox counts as unchecked because of the ==
                            // true comparison.
                            val includeNewsletter =
                                (fragment.binding as FragmentOnboardingAuthBinding?)?.newsletterCheckbox?.isChecked == true
                            val args = Bundle()
                            args.putString("email", email)
                            args.putBoolean("includeNewsletter", includeNewsletter)
                            navController.navigate(R.id.action_registerFragment, args, null)
                        }
                    }
                } else if (emailCheckRequest is Loading) {
                    // The continue button is shared with the sign-in request below, which shows
                    // and hides progress on it the same way.
                    showButtonProgress(continueButton, AuthCallbacks(19))
                } else if (emailCheckRequest is Fail) {
                    hideButtonProgress(continueButton, 2132018417)
                    // A failed check also drops the pending sign-in address, so a retry starts
                    // without it.
                    fragment.pendingSignInEmail = null
                    fragment.showErrorMessage(emailCheckRequest.value)
                    fragment.viewModel.emit(AuthCallbacks(22))
                }

                // Password reset has no Loading branch; only its outcome is rendered, and both
                // outcomes emit AuthCallbacks(21).
                val passwordResetRequest = state.passwordResetRequest
                if (passwordResetRequest is Success) {
                    val context = fragment.context
                    if (context != null) {
                        val dialog = alertDialogBuilder(context, 0, 2132018409, 2132018408)
                        dialog.setPositiveButton(android.R.string.ok, null)
                        dialog.show()
                    }
                    // Emitted even when the context is null and no dialog was shown.
                    fragment.viewModel.emit(AuthCallbacks(21))
                } else if (passwordResetRequest is Fail) {
                    fragment.showErrorMessage(passwordResetRequest.value)
                    fragment.viewModel.emit(AuthCallbacks(21))
                }

                val googleAuthRequest = state.googleAuthRequest
                // Google sign-in drives progress on the Google button, not the continue button.
                if (googleAuthRequest is Success) {
                    (fragment.binding as FragmentOnboardingAuthBinding?)?.let {
                        hideButtonProgress(it.googleButton, 2132017699)
                    }
                    fragment.viewModel.emit(AuthCallbacks(23))
                    val result = googleAuthRequest.value
                    // An AttemptRegister result is followed by a registration request with its
                    // Google ID token and the newsletter choice; any other result continues
                    // onboarding.
                    if (result is AttemptRegister) {
                        val viewModel = fragment.viewModel
                        val idToken = result.googleIdToken
                        val includeNewsletter =
                            (fragment.binding as FragmentOnboardingAuthBinding?)?.newsletterCheckbox?.isChecked == true
                        viewModel.execute(
                            asyncOn(Dispatchers.IO, ActionCoroutine(viewModel, idToken, includeNewsletter, null, 5)),
                            AsyncReducer(20)
                        )
                    } else {
                        fragment.launchOnboardingState(fragment.onboardingViewModel)
                    }
                } else if (googleAuthRequest is Loading) {
                    (fragment.binding as FragmentOnboardingAuthBinding?)?.let {
                        showButtonProgress(it.googleButton, AuthCallbacks(17))
                    }
                } else if (googleAuthRequest is Fail) {
                    (fragment.binding as FragmentOnboardingAuthBinding?)?.let {
                        hideButtonProgress(it.googleButton, 2132017699)
                    }
                    fragment.showErrorMessage(googleAuthRequest.value)
                    fragment.viewModel.emit(AuthCallbacks(23))
                }

                // The handler's return value comes from this block: launchOnboardingState's result
                // on success, Unit otherwise.
                val authRequest = state.authRequest
                return if (authRequest is Success) {
                    // Logged on each render of a successful sign-in, before moving on.
                    fragment.activityLogger.logEvent(LoginEvent)
                    fragment.viewModel.emit(AuthCallbacks(24))
                    fragment.launchOnboardingState(fragment.onboardingViewModel)
                } else if (authRequest is Loading) {
                    showButtonProgress(continueButton, AuthCallbacks(18))
                    Unit
                } else {
                    // Uninitialized falls through here and changes nothing.
                    if (authRequest is Fail) {
                        hideButtonProgress(continueButton, 2132018417)
                        fragment.showErrorMessage(authRequest.value)
                        fragment.viewModel.emit(AuthCallbacks(24))
                    }
                    Unit
                }
            }
        }
    }
}
