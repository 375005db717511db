package app.profile

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.zalmetix.slopes.ui.onboarding.OnboardingLoginFragment
import com.zalmetix.slopes.ui.onboarding.OnboardingRegistrationFragment

/**
 * One listener serves every editor below. kind picks both the type target is cast to and the
 * action taken, so a mismatched target throws ClassCastException on the first editor action.
 */
class FragmentEditorActionListener(@JvmField val kind: Int, @JvmField val target: Any) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the editor action. Returning false leaves the IME action to the
        // default handling.
        return when (this.kind) {
            0 -> {
                val presenter = this.target as ResortSearchPresenter
                // Only the search key refreshes and hides the keyboard. Every other action is
                // passed on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    presenter.viewModel.refreshResorts()
                    presenter.hideKeyboard()
                    true
                } else {
                    false
                }
            }
            2 -> {
                val fragment2 = this.target as OnboardingLoginFragment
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
            else -> throw IllegalArgumentException("FragmentEditorActionListener kind $kind is not in the build")
        }
    }
}
