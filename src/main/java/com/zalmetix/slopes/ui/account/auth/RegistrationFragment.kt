package com.zalmetix.slopes.ui.account.auth

import agesignals.AgeSignalsCoordinator
import app.activity.AccountFacade
import app.activity.DetailedError
import app.ui.base.BaseFragment
import app.ui.base.ToolbarState
import base.BottomNavStateImpl
import account.ActionNavToSetAvatar
import account.EmailRegistrationAttempt
import account.GoogleRegistrationAttempt
import account.RegistrationState
import account.RegistrationViewModel
import account.TripActionCallback
import account.EmailSuggestionHandler
import account.WorkerFactory
import analytics.SignUpEvent
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentRegistrationBinding
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import java.util.Locale
import javax.inject.Inject

/**
 * Registration screen. It also acts as the email suggestion callback, receiving errors and the
 * user's choice between a suggested email and the one typed.
 */
class RegistrationFragment : BaseFragment(R.layout.fragment_registration),
    TripActionCallback {

    private val bindingHolder = BottomNavStateImpl(visible = false)

    @Inject
    lateinit var accountFacade: AccountFacade

    @Inject
    internal lateinit var ageSignalsCoordinator: AgeSignalsCoordinator

    val viewModel: RegistrationViewModel by fragmentViewModel()

    val lifecycleObserver = EmailSuggestionHandler()

    override val topInsetView: View?
        // The binding keeps no toolbar field; the layout's toolbar is looked up in its root.
        get() = (binding as FragmentRegistrationBinding?)?.root?.findViewById(R.id.toolbar)

    override val bottomNavState: ToolbarState
        get() = bindingHolder

    override fun createBinding(view: View): ViewBinding = FragmentRegistrationBinding.bind(view)

    override fun invalidate() {
        withState(viewModel) { state ->
            handleState(state)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both observers are added in onCreate so they follow this fragment's lifecycle from the
        // start.
        lifecycle.addObserver(lifecycleObserver)
        // This must be added before submit can run, because submit hands the registration to this
        // coordinator.
        lifecycle.addObserver(ageSignalsCoordinator)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as FragmentRegistrationBinding?)?.let { binding ->
            with(binding) {
                val registerButton = submitButton
                footerText.movementMethod = LinkMovementMethod.getInstance()

                confirmPasswordInput.setOnEditorActionListener { _, actionId, _ ->
                    when (actionId) {
                        EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_DONE -> {
                            submit()
                            true
                        }
                        else -> false
                    }
                }

                bindProgressButton(registerButton)
                registerButton.setOnClickListener {
                    submit()
                }
                // The second button leads to the sign-in screen for users who have an account.
                continueButton.setOnClickListener {
                    findNavController().navigate(R.id.loginFragment)
                }

                // In these countries consent has to be given explicitly, so nothing starts checked
                val europeanCountries = WorkerFactory.europeanCountryCodes()
                val deviceCountry = Locale.getDefault().country
                // Outside the listed countries, both checkboxes keep whatever state the layout
                // gives them.
                if (deviceCountry in europeanCountries) {
                    termsCheckBox.isChecked = false
                    newsletterCheckBox.isChecked = false
                }
            }
        }
    }

    /**
     * Success tracks the sign-up once and goes on to the avatar step; Loading shows progress on
     * the button of the attempt; Fail shows the error (an email error offers the suggested
     * email) and clears it so it is handled once.
     */
    private fun handleState(state: RegistrationState) {
        val binding = binding as FragmentRegistrationBinding?
        val attempt = state.registrationAttempt
        when (val request = state.authRequest) {
            is Success -> {
                if (!state.hasHandledAuthSuccess) {
                    val method = when (attempt) {
                        is EmailRegistrationAttempt -> "password"
                        is GoogleRegistrationAttempt -> "google"
                        null -> "unknown"
                    }
                    analyticsManager.trackEvent(SignUpEvent(state.analyticsSource, method))
                    findNavController().navigate(ActionNavToSetAvatar(state.postRegistrationAction, state.returnToLogbook))
                    viewModel.setHasHandledAuthSuccess(true)
                } else {
                    findNavController().navigateUp()
                }
            }
            is Loading -> binding?.submitButton?.showProgress {}
            is Fail -> {
                binding?.submitButton?.hideProgress(R.string.create_account)
                val error = request.error
                if (error is DetailedError && attempt != null) {
                    val (isEmail, email) = if (attempt is EmailRegistrationAttempt) true to attempt.email else false to ""
                    lifecycleObserver.showEmailError(context, error, isEmail && state.allowEmailSuggestions, email)
                } else {
                    showErrorMessage(error)
                }
                // Clear the error state so that we don't handle it multiple times
                viewModel.resetAuthRequest()
            }
            else -> Unit
        }
    }

    fun submit() {
        (binding as FragmentRegistrationBinding?)?.let { binding ->
            // Focus the first empty field; only go on when all fields are filled in
            val views = listOf(binding.nameInput, binding.emailInput, binding.passwordInput, binding.confirmPasswordInput)
            // Whitespace-only text counts as empty. The first empty field in list order gets focus
            // and nothing is sent.
            val emptyView = views.firstOrNull { it.text?.trim().isNullOrEmpty() }
            emptyView?.requestFocus()
            if (emptyView == null) {
                val password = binding.passwordInput.text?.toString()?.trim() ?: ""
                val confirm = binding.confirmPasswordInput.text?.toString()?.trim() ?: ""
                // With all fields filled, an unchecked terms box shows the signup error dialog
                // instead of registering; a confirmation that differs gets focus.
                if (!binding.termsCheckBox.isChecked) {
                    showErrorDialog()
                } else if (password != confirm) {
                    binding.confirmPasswordInput.requestFocus()
                } else {
                    // The name field holds the whole name: the first word is the first name, the
                    // rest the last name.
                    val name = binding.nameInput.text?.toString()?.trim() ?: ""
                    val firstName = name.substringBefore(' ')
                    val lastName = name.substringAfter(' ', "").trim()
                    val email = binding.emailInput.text?.toString()?.trim() ?: ""
                    // Registration happens only if and when the coordinator invokes this block.
                    ageSignalsCoordinator.checkRegistrationAndConsent {
                        register(firstName, lastName, email, password)
                    }
                }
            }
        }
    }

    override fun onResult(detailedError: DetailedError) {
        showErrorMessage(detailedError)
    }

    /**
     * Repeats the stored attempt with the suggested email in place of the typed one. Without a
     * stored attempt, nothing happens.
     */
    override fun onConfirm(string: String) {
        withState(viewModel) { state ->
            when (val value = state.registrationAttempt) {
                is EmailRegistrationAttempt -> {
                    register(value.firstName, value.lastName, string, value.password)
                }
                else -> { /* do nothing */ }
            }
        }
    }

    /**
     * Repeats the stored attempt with the email as originally typed, without suggestions this
     * time. Without a stored attempt, nothing happens.
     */
    override fun onSelect(string: String) {
        withState(viewModel) { state ->
            when (val value = state.registrationAttempt) {
                is EmailRegistrationAttempt -> {
                    viewModel.setAllowEmailSuggestions(false)
                    register(value.firstName, value.lastName, string, value.password)
                }
                else -> { /* do nothing */ }
            }
        }
    }

    fun showErrorDialog() {
        context?.let {
            MaterialAlertDialogBuilder(it)
                .setTitle(R.string.err_dialog_title_generic)
                .setMessage(R.string.err_dialog_message_signup)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    override fun dismiss() {
        // Clears the stored attempt, so a later onConfirm or onSelect does nothing.
        viewModel.clearRegistrationAttempt()
    }

    fun register(firstName: String, lastName: String, email: String, password: String) {
        val binding = binding as FragmentRegistrationBinding?
        binding?.let {
            requireContext().getSystemService(InputMethodManager::class.java)
                ?.hideSoftInputFromWindow(it.nameInput.windowToken, 0)
        }
        // The newsletter choice is read at send time. If the view is gone, it counts as false.
        val subscribeToNewsletter = binding?.newsletterCheckBox?.isChecked == true
        viewModel.register(firstName, lastName, email, password, subscribeToNewsletter)
    }
}
