/*
 * Click listener for the onboarding login screen, switched by action: 0 validates the entered
 * email and, if it is valid, hides the keyboard and starts a password reset through the fragment's
 * view model; any other value submits the login form.
 */
package app.onboarding

import com.zalmetix.slopes.databinding.FragmentOnboardingLoginBinding

import android.view.View
import app.util.hideKeyboard
import com.zalmetix.slopes.ui.onboarding.OnboardingLoginFragment
import kotlinx.coroutines.Dispatchers

/** The onboarding login screen's name for this listener. */
typealias OnboardingLoginClickListener = OnboardingClickListener

class OnboardingClickListener(
    private val fragment: OnboardingLoginFragment,
    // Selects which button this listener handles.
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                (fragment.binding as FragmentOnboardingLoginBinding?)?.apply {
                    val email = fragment.loginUtils.validateEmail(usernameInput, usernameLayout)
                    // A null email means validation failed, so no reset request is sent.
                    if (email != null) {
                        fragment.hideKeyboard((fragment.binding as FragmentOnboardingLoginBinding?)?.usernameInput?.windowToken)
                        val viewModel = fragment.viewModel
                        viewModel.p(Ac.j_2.a(Dispatchers.IO) { viewModel.accountFacade.requestPasswordReset(email) }) {
                            copy(passwordResetRequest = it)
                        }
                    }
                }
            }
            else -> fragment.submitLogin()
        }
    }
}
