/*
 * Runs one of two onboarding auth actions that an age-signal check triggers. Kind 0 starts a
 * background job in the fragment's view lifecycle scope. Any other kind reads the email form,
 * checks it, hides the keyboard and hands an email sign-in job to the auth view model.
 */
package app.onboarding

import com.zalmetix.slopes.databinding.FragmentOnboardingAuthBinding

import androidx.lifecycle.lifecycleScope
import app.async.AsyncFlows
import app.async.SuspendBlocks
import app.resort.ResortUpdateReducer
import app.ui.ViewAccessibilityHelper
import com.zalmetix.slopes.ui.onboarding.OnboardingAuthFragment
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

public class OnboardingAuthAction(val fragment: OnboardingAuthFragment, val kind: Int) : Function0<Unit> {
	public override operator fun invoke() {
		when (this.kind) {
			0 -> {
				val context = this.fragment.context
				// A fragment with no context does nothing, because the job needs one.
				if (context != null) {
					this.fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO, block = SuspendBlocks(this.fragment, context, null, 14))
				}
			}
			else -> {
				val binding = (this.fragment.binding as FragmentOnboardingAuthBinding?)
				// Without a binding there is no form to read, so nothing happens.
				if (binding == null) {
					return
				}
				val emailInput = binding.emailInput
				// Validation that fails returns null, which leaves the keyboard open and starts no
				// sign-in.
				val creds = this.fragment.loginUtils.validateEmail(emailInput, binding.termsCheckBox) ?: return
				ViewAccessibilityHelper.hideKeyboard(this.fragment, emailInput.windowToken)
				val viewModel = this.fragment.authViewModel
				viewModel.execute(AsyncFlows.runOn(Dispatchers.IO, EmailSignInJob(viewModel, creds, null, 0)), ResortUpdateReducer(5))
			}
		}
	}

}
