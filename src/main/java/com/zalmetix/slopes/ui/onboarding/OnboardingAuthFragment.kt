/*
 * Onboarding screen where the user enters an email. Each edit updates the auth view model's email,
 * and the continue button or keyboard Next starts an email check. invalidate turns the check's
 * result into navigation to sign-in or registration, or a social sign-in dialog. On the first view
 * creation it requests saved credentials once, guarded by a hasAttemptedAutofill flag in state,
 * and signs in with them. When the activity-scoped onboarding view model reports authentication,
 * invalidate moves the flow on.
 */
package com.zalmetix.slopes.ui.onboarding

import onboarding.OnboardingAuthViewModelFactory
import agesignals.AgeSignalsCoordinator
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.findNavController
import com.airbnb.mvrx.Uninitialized
import app.onboarding.showErrorDialog
import app.onboarding.continueOnboarding
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentOnboardingAuthBinding
import com.github.razir.progressbutton.bindProgressButton
import app.coroutine.GoogleSignInHelper
import app.coroutine.SavedPasswordHelper
import app.ui.base.BaseFragment
import kotlinx.coroutines.launch
import app.onboarding.OnboardingAuthViewModel
import app.onboarding.OnboardingViewModel
import regions.getEuropeanCountryCodes
import java.util.Locale
import javax.inject.Inject

class OnboardingAuthFragment : BaseFragment(R.layout.fragment_onboarding_auth) {

    @Inject lateinit var ageSignalsCoordinator: AgeSignalsCoordinator
    @Inject lateinit var googleSignInHelper: GoogleSignInHelper
    @Inject lateinit var savedPasswordHelper: SavedPasswordHelper

    private val onboardingViewModel: OnboardingViewModel by activityViewModel()

    @Inject lateinit var vmFactory: OnboardingAuthViewModelFactory

    val viewModel: OnboardingAuthViewModel by fragmentViewModel()

    /** The Google sign-in task's names for the sign-in helper and the view model. */
    val googleAuthCoordinator: GoogleSignInHelper get() = googleSignInHelper

    fun authViewModel(): OnboardingAuthViewModel = viewModel

    var enteredEmail: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering the age-signals coordinator as an observer ties it to this fragment's
        // lifecycle from creation on.
        lifecycle.addObserver(ageSignalsCoordinator)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as FragmentOnboardingAuthBinding?)?.apply {

            // Every edit pushes the trimmed text into view model state, and that state's email is
            // what the navigation below passes on.
            emailInput.doAfterTextChanged { viewModel.setEmail(it.toString().trim()) }

            emailInput.setOnEditorActionListener { _, actionId, _ ->
                return@setOnEditorActionListener when (actionId) {
                    // Keyboard Next acts as a tap on continue and consumes the action; other
                    // actions fall through to default handling.
                    EditorInfo.IME_ACTION_NEXT -> {
                        continueButton.performClick()
                        true
                    }
                    else -> false
                }
            }

            this@OnboardingAuthFragment.bindProgressButton(backButton)
            backButton.setOnClickListener { viewModel.reset() }

            this@OnboardingAuthFragment.bindProgressButton(continueButton)
            continueButton.setOnClickListener {
                // enteredEmail keeps the address as it was at the tap, while the check itself
                // works from view model state.
                enteredEmail = emailInput.text.toString().trim()
                viewModel.checkEmailExists()
            }

            // Leave the checkbox unchecked by default for users in these countries
            if (getEuropeanCountryCodes().contains(Locale.getDefault().country)) {
                termsCheckBox.isChecked = false
            }

            signInButton.setOnClickListener {
                viewModel.switchToFullEmailForm()
            }
        }
        withState(viewModel) {
            // The flag is set before the request, so a later view creation with the same view
            // model skips autofill, even if this attempt finds nothing.
            if (!it.hasAttemptedAutofill) {
                viewModel.dispatch { it.copy(hasAttemptedAutofill = true) }
                val activity = activity
                if (activity != null) {
                    val text = (binding as FragmentOnboardingAuthBinding?)?.emailInput?.text
                    // Credentials are requested only when the field is empty, so existing text is
                    // not replaced by a sign-in.
                    if (text.isNullOrBlank()) {
                        viewLifecycleOwner.lifecycleScope.launch {
                            // The request runs in the view's lifecycle scope and is cancelled if
                            // the view is destroyed; a null result leaves the screen as it is.
                            savedPasswordHelper.requestSavedCredentials(activity)?.let { viewModel.signIn(it.id, it.password) }
                        }
                    }
                }
            }
        }
    }

    /**
     * invalidate runs on state changes, so each branch must tolerate running many times; the
     * continue button stays disabled while loading.
     */
    override fun invalidate() {
        // Once authenticated, the onboarding goes on to its next step.
        withState(onboardingViewModel) { state ->
            if (state.isAuthenticated) {
                continueOnboarding(this, onboardingViewModel)
            }
        }
        withState(viewModel) { state ->
            (binding as FragmentOnboardingAuthBinding?)?.continueButton?.isEnabled = !state.isLoading
            // A finished email check goes on once: an account with a password to its login, an
            // address with no account to registration (the opt-in box is the newsletter choice),
            // and an account that signs in with Apple or Google is told so.
            val check = state.emailCheckRequest
            // Resetting the request to Uninitialized makes each result handled once; without it,
            // the next invalidate would navigate or show the error again.
            if (check is Success || check is Fail) viewModel.dispatch { it.copy(emailCheckRequest = Uninitialized) }
            if (check is Fail) showErrorMessage(check.error)
            if (check is Success) {
                val response = check()
                when {
                    // Example: a response with hasPassword true goes to sign-in even when Apple or
                    // Google are linked too, because that case is tested first.
                    response.hasPassword -> findNavController().navigate(R.id.action_signInFragment, bundleOf("email" to state.email))
                    !response.hasSignInWithApple && !response.hasSignInWithGoogle -> findNavController().navigate(
                        R.id.action_registerFragment,
                        bundleOf("email" to state.email, "includeNewsletter" to ((binding as FragmentOnboardingAuthBinding?)?.termsCheckBox?.isChecked == true))
                    )
                    else -> showErrorDialog(this, R.string.onboarding_auth_social_sign_in, null)
                }
            }
        }
    }

    override fun createBinding(view: View): ViewBinding = FragmentOnboardingAuthBinding.bind(view)
}
