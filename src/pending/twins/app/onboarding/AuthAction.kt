/*
 * Carries out one of two onboarding-auth actions once the age signal check lets it run: starting a
 * background task bound to the fragment's context, or validating the typed email and handing the
 * check request to the view model.
 */
package app.onboarding

import androidx.lifecycle.lifecycleScope
import app.activity.importer.CoroutineTask
import app.helpers.asyncOn
import app.reducers.AsyncReducer
import app.util.ui.hideKeyboard
import com.zalmetix.slopes.databinding.FragmentOnboardingAuthBinding
import com.zalmetix.slopes.ui.onboarding.OnboardingAuthFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs after the age signal check; [kind] 0 starts the context-bound task, any other value
 * submits the entered email.
 */
class AuthAction(private val fragment: OnboardingAuthFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val context = fragment.context
                if (context != null) {
                    // Runs on the IO dispatcher in the view lifecycle scope, so it is cancelled
                    // when the fragment's view is destroyed.
                    fragment.viewLifecycleOwner.lifecycleScope.launch(
                        Dispatchers.IO,
                        block = CoroutineTask(fragment, context, null, 16)
                    )
                }
            }
            else -> {
                val binding = fragment.binding as FragmentOnboardingAuthBinding?
                if (binding != null) {
                    val emailEditText = binding.emailEditText
                    // A null from validateEmail ends the action, leaving the keyboard up and
                    // sending no request.
                    val email = fragment.loginUtils.validateEmail(emailEditText, binding.emailInputLayout) ?: return
                    hideKeyboard(fragment, emailEditText.windowToken)
                    val viewModel = fragment.viewModel
                    // EmailCheckCoroutine kind 0 calls checkEmail on the view model's account
                    // facade off the main thread.
                    viewModel.execute(
                        asyncOn(Dispatchers.IO, EmailCheckCoroutine(viewModel, email, 0)),
                        AsyncReducer(21)
                    )
                }
            }
        }
    }
}
