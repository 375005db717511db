/*
 * Runs the account-creation step of onboarding. It has four text fields, each with an indexed
 * watcher, and a submit button that validates them and sends them to the view model. As an
 * EmailSuggestionListener, it retries the stored registration attempt with either the suggested
 * email or the original one. State reaches the screen two ways: onEach subscriptions set up in
 * onViewCreated, and invalidate, which moves the step on once signed in and switches the submit
 * button's progress.
 */
package com.zalmetix.slopes.ui.onboarding

import onboarding.OnboardingRegistrationViewModelFactory
import app.activity.DetailedError
import android.os.Bundle
import android.view.View
import app.ui.base.BaseFragment
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentOnboardingRegistrationBinding
import extensions.showButton
import extensions.showProgress
import javax.inject.Inject
import login.LoginUtils
import app.onboarding.OnboardingRegistrationState
import app.onboarding.OnboardingStateObserver
import onboarding.OnboardingRegistrationTextWatcher
import app.onboarding.OnboardingRegistrationViewModel
import app.onboarding.OnboardingViewModel
import app.onboarding.continueOnboarding
import app.profile.FragmentEditorActionListener
import progress.bindProgressButton
import account.EmailRegistrationAttempt
import account.EmailSuggestionHandler
import signup.EmailSuggestionListener
import util.hideKeyboard

/**
 * Implements EmailSuggestionListener through onResult, onConfirm, onSelect and dismiss, all
 * defined at the end of this class.
 */
class OnboardingRegistrationFragment : BaseFragment(R.layout.fragment_onboarding_registration), EmailSuggestionListener {
    val onboardingViewModel: OnboardingViewModel by activityViewModel()

    @Inject lateinit var vmFactory: OnboardingRegistrationViewModelFactory

    val viewModel: OnboardingRegistrationViewModel by fragmentViewModel()

    /**
     * It is created with the fragment and tied to the fragment's lifecycle, not the view's, so it
     * outlasts a recreated view.
     */
    val autofillObserver = EmailSuggestionHandler()

    @Inject
    lateinit var loginUtils: LoginUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is added once per fragment instance, since onCreate runs once per instance.
        lifecycle.addObserver(autofillObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding as FragmentOnboardingRegistrationBinding?)?.apply {
            // Indices 0 to 3 tell the password, first-name, email and surname fields apart within
            // one watcher class.
            passwordInput.addTextChangedListener(OnboardingRegistrationTextWatcher(this@OnboardingRegistrationFragment, 0))
            nameInput.addTextChangedListener(OnboardingRegistrationTextWatcher(this@OnboardingRegistrationFragment, 1))
            emailInput.addTextChangedListener(OnboardingRegistrationTextWatcher(this@OnboardingRegistrationFragment, 2))
            upFieldSurname.addTextChangedListener(OnboardingRegistrationTextWatcher(this@OnboardingRegistrationFragment, 3))

            // The keyboard action is attached only to the surname field.
            upFieldSurname.setOnEditorActionListener(FragmentEditorActionListener(3, this@OnboardingRegistrationFragment))

            val submitButton = submitButton
            bindProgressButton(submitButton)
            // Here a lambda is used instead of an indexed listener, and it leads to the same
            // checks as the other paths.
            submitButton.setOnClickListener {
                submitRegistration()
            }
        }
        // The registration state fills in the email and shows the request's progress and failure.
        viewModel.onEach { OnboardingStateObserver(this@OnboardingRegistrationFragment, 1).invoke(it) }
        // The activity-wide onboarding state goes to the same observer class, this time with index
        // 0.
        onboardingViewModel.onEach { OnboardingStateObserver(this@OnboardingRegistrationFragment, 0).invoke(it) }
    }

    override fun invalidate() {
        withState(onboardingViewModel) { state ->
            // Once signed in (this step's request done), the onboarding goes on to its next step.
            if (state.isAuthenticated) continueOnboarding(this, onboardingViewModel)
            // When deeplinkRegistration is null, the headline keeps the text from the layout.
            // Otherwise it is replaced with the invitation text naming the sharer.
            if (state.deeplinkRegistration != null) {
                (binding as FragmentOnboardingRegistrationBinding?)?.textViewRegistrationHeadline?.text = getString(R.string.onboarding_registration_deeplink_invitation, state.deeplinkRegistration.sharerName)
            }
        }

        // Only Loading and Fail change the submit button; Success and Uninitialized leave it as it
        // is.
        withState(viewModel) { state ->
            when (state.authRequest) {
                is Loading<*> -> {
                    (binding as FragmentOnboardingRegistrationBinding?)?.submitButton?.showProgress()
                }
                is Fail<*> -> {
                    (binding as FragmentOnboardingRegistrationBinding?)?.submitButton?.showButton()
                }
                else -> Unit
            }
        }
    }

    override fun createBinding(view: View) = FragmentOnboardingRegistrationBinding.bind(view)

    /** This step's request is done: the onboarding goes on from [onboarding]'s state (signed in, to its next step). */
    fun launchOnboardingState(onboarding: OnboardingViewModel) = withState(onboarding) { state ->
        if (state.isAuthenticated) continueOnboarding(this, onboarding)
    }

    /**
     * Fields are checked in the order password, first name, email, surname, and the method returns
     * at the first one that yields null. The keyboard is hidden only after all four pass.
     */
    fun submitRegistration() {
        (binding as FragmentOnboardingRegistrationBinding?)?.apply {
            val password = loginUtils.getTrimmedTextOrError(passwordInput, passwordLayout) ?: return
            val firstName = loginUtils.getTrimmedTextOrError(nameInput, nameLayout) ?: return
            val email = loginUtils.getTrimmedTextOrError(emailInput, emailLayout) ?: return
            val surname = loginUtils.getTrimmedTextOrError(upFieldSurname, textInputRegistrationSurname) ?: return
            hideKeyboard((binding as FragmentOnboardingRegistrationBinding?)?.passwordInput?.windowToken)

            register(password, firstName, email, surname)
        }
    }

    /**
     * Every registration goes through here: the submit button and both email-suggestion callbacks.
     * The arguments keep the order password, first name, email, surname.
     */
    private fun register(password: String, firstName: String, email: String, surname: String) {
        viewModel.register(password, firstName, email, surname)
    }

    /**
     * Any detailed error the suggestion flow reports is shown on this screen.
     */
    override fun onResult(throwable: DetailedError) {
        showErrorMessage(throwable)
    }

    override fun onConfirm(emailSuggestion: String) {
        withState(viewModel) { state ->
            state.registrationAttempt?.let {
                if (it is EmailRegistrationAttempt) {
                    register(it.password, it.firstName, emailSuggestion, it.lastName)
                }
            }
        }
    }

    /**
     * This works like onConfirm, except that it sends the email passed in as originalEmail in
     * place of a suggestion.
     */
    override fun onSelect(originalEmail: String) {
        withState(viewModel) { state ->
            state.registrationAttempt?.let {
                if (it is EmailRegistrationAttempt) {
                    register(it.password, it.firstName, originalEmail, it.lastName)
                }
            }
        }
    }

    /**
     * Closing the suggestion dialog is handed to the view model, and no request is sent.
     */
    override fun dismiss() {
        viewModel.dismissAlertDialog()
    }
}
