package com.zalmetix.slopes.ui.account.auth

import app.activity.DetailedError
import app.ui.base.BaseFragment
import base.BottomNavState
import base.BottomNavStateImpl
import agesignals.AgeSignalsCoordinator
import analytics.AnalyticsTracker
import auth.RegistrationCallback
import auth.RegistrationPresenter
import account.RegistrationViewModel
import account.RegistrationAttempt
import account.EmailSuggestionHandler
import account.WorkerFactory
import app.util7.CommonUtils
import alerts.ExceptionUtils
import insets.applyBottomInsets
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentRegistrationBinding
import com.mapbox.common.b_2
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.viewbinding.ViewBinding
import java.util.Locale
import javax.inject.Inject

/**
 * Registration screen. It also acts as the RegistrationCallback, receiving errors and the user's
 * choice between a suggested email and the one typed.
 */
class RegistrationFragment : BaseFragment(R.layout.fragment_registration),
    RegistrationCallback {

    private val bindingHolder = BottomNavStateImpl(visible = false)

    @Inject
    internal lateinit var ageSignalsCoordinator: AgeSignalsCoordinator

    @Inject
    internal lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    internal lateinit var registrationPresenter: RegistrationPresenter

    private val viewModel: RegistrationViewModel by fragmentViewModel()

    private val lifecycleObserver = EmailSuggestionHandler()

    override val topInsetView: View?
        get() = (viewBinding as FragmentRegistrationBinding?)?.toolbar

    override val bottomNavState: BottomNavState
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
        (viewBinding as FragmentRegistrationBinding?)?.let { binding ->
            with(binding) {
                val registerButton = materialButton3
                terms.movementMethod = LinkMovementMethod.getInstance()

                pwField.setOnEditorActionListener { _, actionId, _ ->
                    when (actionId) {
                        EditorInfo.IME_ACTION_GO -> {
                            submit()
                            true
                        }
                        else -> false
                    }
                }

                applyBottomInsets(registerButton)
                registerButton.setOnClickListener {
                    submit()
                }
                bottomnavCreateaccountLogin.setOnClickListener {
                    dismiss()
                }

                // In these countries consent has to be given explicitly, so nothing starts checked
                val europeanCountries = WorkerFactory.europeanCountryCodes
                val deviceCountry = Locale.getDefault().country
                // Outside the listed countries, both checkboxes keep whatever state the layout
                // gives them.
                if (deviceCountry in europeanCountries) {
                    termsChecker.isChecked = false
                    subscribeNewsletter.isChecked = false
                }
            }
        }
    }

    fun submit() {
        (viewBinding as FragmentRegistrationBinding?)?.let { binding ->
            // Focus the first empty field; only go on when all fields are filled in
            val views = listOf(binding.ueName, binding.ueField, binding.liEmail, binding.pwField)
            // Whitespace-only text counts as empty. The first empty field in list order gets focus
            // and nothing is sent.
            val emptyView = views.firstOrNull { it.text?.trim().isNullOrEmpty() }
            emptyView?.requestFocus()
            if (emptyView == null) {
                // With all fields filled, an unchecked terms box shows the signup error dialog
                // instead of registering.
                if (!binding.termsChecker.isChecked) {
                    showErrorDialog()
                } else {
                    val firstName = binding.ueName.text?.toString()?.trim() ?: ""
                    val lastName = binding.ueField.text?.toString()?.trim() ?: ""
                    val email = binding.liEmail.text?.toString()?.trim() ?: ""
                    // The password is trimmed like the other fields, so leading and trailing
                    // spaces are never sent.
                    val password = binding.pwField.text?.toString()?.trim() ?: ""

                    // Registration happens only if and when the coordinator invokes this block.
                    ageSignalsCoordinator.checkRegistrationAndConsent {
                        register(firstName, lastName, email, password)
                    }
                }
            }
        }
    }

    override fun onResult(throwable: DetailedError) {
        showErrorMessage(throwable)
    }

    /**
     * Repeats the stored attempt with the suggested email in place of the typed one. Without a
     * stored attempt, nothing happens.
     */
    override fun onConfirm(emailSuggestion: String) {
        withState(viewModel) { state ->
            when (val value = state.registrationAttempt) {
                is RegistrationAttempt -> {
                    register(value.firstName, value.lastName, emailSuggestion, value.password)
                }
                else -> { /* do nothing */ }
            }
        }
    }

    /**
     * Repeats the stored attempt with the email as originally typed. Without a stored attempt,
     * nothing happens.
     */
    override fun onSelect(originalEmail: String) {
        withState(viewModel) { state ->
            when (val value = state.registrationAttempt) {
                is RegistrationAttempt -> {
                    register(value.firstName, value.lastName, originalEmail, value.password)
                }
                else -> { /* do nothing */ }
            }
        }
    }

    fun showErrorDialog() {
        context?.let {
            b_2.y(
                ExceptionUtils.createErrorDialog(
                    it,
                    0,
                    R.string.err_dialog_title_generic,
                    R.string.err_dialog_message_signup
                ),
                android.R.string.ok,
                null
            )
        }
    }

    override fun dismiss() {
        // Clears the stored attempt, so a later onConfirm or onSelect does nothing.
        viewModel.clearRegistrationAttempt()
    }

    fun register(firstName: String, lastName: String, email: String, password: String) {
        val binding = viewBinding as FragmentRegistrationBinding?
        CommonUtils.hideKeyboard(this@RegistrationFragment, binding?.ueName?.windowToken)
        // The newsletter choice is read at send time. If the view is gone, it counts as false.
        val subscribeToNewsletter = (viewBinding as FragmentRegistrationBinding?)?.subscribeNewsletter?.isChecked == true
        viewModel.register(firstName, lastName, email, password, subscribeToNewsletter)
    }
}
