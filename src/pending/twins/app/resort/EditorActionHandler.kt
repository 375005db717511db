/*
 * Handles keyboard editor actions for the resort search field and several onboarding, login,
 * registration and password screens. The type value selects which target class is cast and which
 * submit call runs. Type 0 reacts only to the search action, and every other type reacts only to
 * the done action. Returning true tells TextView the action was consumed; false lets its default
 * handling run. target must be the class cast in the matching branch, or the first editor action
 * throws.
 */
package app.resort

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.onboarding.OnboardingAuthAction
import com.zalmetix.slopes.ui.account.auth.ChangePasswordFragment
import com.zalmetix.slopes.ui.account.auth.ForgotPasswordFragment
import com.zalmetix.slopes.ui.account.auth.LoginFragment
import com.zalmetix.slopes.ui.account.auth.RegistrationFragment
import com.zalmetix.slopes.ui.account.auth.ResetPasswordFragment
import com.zalmetix.slopes.ui.onboarding.OnboardingAuthFragment
import com.zalmetix.slopes.ui.onboarding.OnboardingLoginFragment
import com.zalmetix.slopes.ui.onboarding.OnboardingRegistrationFragment

class EditorActionHandler(
    val target: Any,
    val type: Int,
) : TextView.OnEditorActionListener {

    /**
     * event is nullable and never read; only actionId decides the outcome.
     */
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        return when (type) {
            0 -> {
                target as ResortSearchPresenter
                // The query is committed before the keyboard is hidden. For example,
                // IME_ACTION_SEARCH returns true here, while IME_ACTION_DONE returns false and
                // does nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    target.viewModel.commit()
                    target.hideKeyboard()
                    true
                } else {
                    false
                }
            }
            1 -> {
                target as OnboardingAuthFragment
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Unlike the other branches, this one does not submit directly. It calls
                    // ageSignalsCoordinator.verify with an OnboardingAuthAction built from this
                    // fragment and 1.
                    target.ageSignalsCoordinator.verify(OnboardingAuthAction(target, 1))
                    true
                } else {
                    false
                }
            }
            2 -> {
                target as OnboardingLoginFragment
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    target.submitLogin()
                    true
                } else {
                    false
                }
            }
            3 -> {
                target as OnboardingRegistrationFragment
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    target.submitForm()
                    true
                } else {
                    false
                }
            }
            4 -> {
                target as ChangePasswordFragment
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    target.onSubmit()
                    true
                } else {
                    false
                }
            }
            5 -> {
                target as ForgotPasswordFragment
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    target.onSubmit()
                    true
                } else {
                    false
                }
            }
            6 -> {
                target as LoginFragment
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    target.onSubmit()
                    true
                } else {
                    false
                }
            }
            7 -> {
                target as RegistrationFragment
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    target.onSubmit()
                    true
                } else {
                    false
                }
            }
            else -> {
                // Type 8 and any other unlisted value fall through here, so an out-of-range type
                // still expects a ResetPasswordFragment.
                target as ResetPasswordFragment
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    target.submitPasswordReset()
                    true
                } else {
                    false
                }
            }
        }
    }
}
