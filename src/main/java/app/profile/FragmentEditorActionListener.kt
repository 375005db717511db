/*
 * Maps a keyboard action on a text field to a call on its target, choosing the target's type and
 * method by kind. Each branch casts target to one screen type, so it reacts only when the field's
 * IME action is the expected search or done. Returning true marks the action as consumed.
 * Returning false leaves the TextView to its default handling.
 */
package app.profile

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.zalmetix.slopes.ui.account.auth.ChangePasswordFragment
import com.zalmetix.slopes.ui.account.auth.ForgotPasswordFragment
import com.zalmetix.slopes.ui.account.auth.LoginFragment
import com.zalmetix.slopes.ui.account.auth.RegistrationFragment
import com.zalmetix.slopes.ui.onboarding.OnboardingLoginFragment
import com.zalmetix.slopes.ui.onboarding.OnboardingRegistrationFragment
import com.zalmetix.slopes.ui.search.GlobalSearchFragment

class FragmentEditorActionListener(@JvmField val kind: Int, @JvmField val target: Any) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // A target of the wrong type for its kind throws ClassCastException. Kind 1 and any kind
        // above 8 reach the else branch and throw IllegalArgumentException.
        return when (this.kind) {
            0 -> {
                val presenter = this.target as ResortSearchPresenter
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The refresh is started before the keyboard is hidden, and only for the
                    // search action.
                    presenter.viewModel.refreshResorts()
                    presenter.hideKeyboard()
                    true
                } else {
                    false
                }
            }
            2 -> {
                val fragment2 = this.target as OnboardingLoginFragment
                // Both onboarding kinds submit on the done action alone, so other actions such as
                // next fall through unconsumed.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    fragment2.submitLogin()
                    true
                } else {
                    false
                }
            }
            3 -> {
                val fragment3 = this.target as OnboardingRegistrationFragment
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    fragment3.submitRegistration()
                    true
                } else {
                    false
                }
            }
            4 -> {
                val fragment4 = this.target as GlobalSearchFragment
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // This kind only clears focus instead of running a query, yet it still reports
                    // the search action as consumed.
                    fragment4.clearSearchFocus()
                }
                actionId == EditorInfo.IME_ACTION_SEARCH
            }
            5 -> {
                val fragment5 = this.target as ChangePasswordFragment
                // Kinds 5 to 8 share one pattern: the done action calls the screen's submit and is
                // consumed.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    fragment5.submit()
                    true
                } else {
                    false
                }
            }
            6 -> {
                val fragment6 = this.target as ForgotPasswordFragment
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    fragment6.submit()
                    true
                } else {
                    false
                }
            }
            7 -> {
                val fragment7 = this.target as LoginFragment
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    fragment7.submit()
                    true
                } else {
                    false
                }
            }
            8 -> {
                val fragment8 = this.target as RegistrationFragment
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    fragment8.submit()
                    true
                } else {
                    false
                }
            }
            else -> throw IllegalArgumentException("FragmentEditorActionListener has no kind $kind")
        }
    }
}
