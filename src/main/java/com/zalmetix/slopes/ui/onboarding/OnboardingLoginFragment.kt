/*
 * Runs the sign-in step of onboarding. onViewCreated attaches text watchers, an editor action and
 * click listeners that call back into this fragment. submitLogin checks both fields and sends the
 * credentials to the fragment's view model. invalidate reads two states in turn. The activity-wide
 * onboarding state decides when the step ends and shows the quick-login request's progress. The
 * fragment's own state fills in the email once and shows the sign-in request's progress or error.
 */
package com.zalmetix.slopes.ui.onboarding

import onboarding.OnboardingLoginViewModelFactory
import android.os.Bundle
import android.view.View
import app.ui.base.BaseFragment
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentOnboardingLoginBinding
import extensions.showButton
import extensions.showProgress
import javax.inject.Inject
import login.LoginUtils
import app.onboarding.OnboardingLoginClickListener
import app.onboarding.OnboardingLoginState
import onboarding.OnboardingLoginTextWatcher
import app.onboarding.OnboardingLoginViewModel
import app.onboarding.OnboardingViewModel
import app.onboarding.continueOnboarding
import app.map.search.StateMapper
import app.profile.FragmentEditorActionListener
import progress.bindProgressButton
import util.hideKeyboard

class OnboardingLoginFragment : BaseFragment(R.layout.fragment_onboarding_login) {
    /**
     * Activity-scoped, so it is shared with the other onboarding steps. invalidate reads its
     * isAuthenticated and quickLoginRequest.
     */
    private val onboardingViewModel: OnboardingViewModel by activityViewModel()
    @Inject lateinit var vmFactory: OnboardingLoginViewModelFactory

    /**
     * Holds originalEmail, hasSetOriginalEmail and authRequest, which invalidate reads;
     * submitLogin calls its performLogin.
     */
    val viewModel: OnboardingLoginViewModel by fragmentViewModel()

    @Inject
    lateinit var loginUtils: LoginUtils

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding as FragmentOnboardingLoginBinding?)?.apply {
            val loginButton = this.loginButton
            val passwordEditText = passwordInput

            // Each listener gets this fragment and an index, and the index tells the two text
            // fields and the two buttons apart within one listener class.
            usernameInput.addTextChangedListener(OnboardingLoginTextWatcher(this@OnboardingLoginFragment, 0))
            passwordInput.addTextChangedListener(OnboardingLoginTextWatcher(this@OnboardingLoginFragment, 1))

            passwordEditText.setOnEditorActionListener(FragmentEditorActionListener(2, this@OnboardingLoginFragment))

            forgotButton.setOnClickListener(OnboardingLoginClickListener(this@OnboardingLoginFragment, 0))

            // The button is bound once here, and invalidate later switches this same button
            // between its progress state and its label.
            bindProgressButton(loginButton)
            loginButton.setOnClickListener(OnboardingLoginClickListener(this@OnboardingLoginFragment, 1))
        }
    }

    /**
     * Each field is trimmed, and the method returns at the first field that yields null. A blank
     * email therefore stops it before the password is read, and no request is sent.
     */
    fun submitLogin() {
        (binding as FragmentOnboardingLoginBinding?)?.apply {
            val email = loginUtils.getTrimmedTextOrError(usernameInput, usernameLayout) ?: return
            val password = loginUtils.getTrimmedTextOrError(passwordInput, passwordLayout) ?: return

            // The keyboard is hidden only after both fields pass, using the username field's
            // window token.
            hideKeyboard((binding as FragmentOnboardingLoginBinding?)?.usernameInput?.windowToken)

            viewModel.performLogin(email, password)
        }
    }

    /**
     * Runs again on every state change, so the one-time email prefill depends on the
     * hasSetOriginalEmail flag and not on how often this method is called.
     */
    override fun invalidate() {
        withState(onboardingViewModel) { state ->
            // Once signed in (this step's request done), the onboarding goes on to its next step.
            if (state.isAuthenticated) continueOnboarding(this, onboardingViewModel)
            // Success and Uninitialized leave the button as it is; only Loading and Fail change
            // it.
            when (state.quickLoginRequest) {
                is Loading<*> -> (binding as FragmentOnboardingLoginBinding?)?.loginButton?.showProgress()
                is Fail<*> -> (binding as FragmentOnboardingLoginBinding?)?.loginButton?.showButton()
                else -> Unit
            }
        }

        withState(viewModel) { state ->
            // The address the auth step checked is filled in once (StateMapper 27 marks it set).
            val binding = binding as FragmentOnboardingLoginBinding?
            if (binding != null && !state.hasSetOriginalEmail) {
                binding.usernameInput.setText(state.originalEmail)
                viewModel.k { StateMapper(27).invoke(this) }
            }
            // Here too only Loading and Fail act on the button, and both requests drive the same
            // loginButton.
            when (val request = state.authRequest) {
                is Loading<*> -> binding?.loginButton?.showProgress()
                is Fail<*> -> {
                    binding?.loginButton?.showButton()
                    // A refused sign-in (a wrong password) is shown once: StateMapper 28 clears the request.
                    showErrorMessage(request.error)
                    viewModel.k { StateMapper(28).invoke(this) }
                }
                else -> Unit
            }
        }
    }

    override fun createBinding(view: View) = FragmentOnboardingLoginBinding.bind(view)
}
