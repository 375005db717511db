/*
 * Sign-in form. The keyboard Done action on the password field and the primary button call submit;
 * the tertiary button opens the forgot-password screen and the secondary one opens registration.
 * submit passes the trimmed email and password to the view model. On failure invalidate shows the
 * error. On success it schedules the pending post-sign-in action through the activity's
 * coordinator and pops this screen.
 */
package com.zalmetix.slopes.ui.account.auth

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import account.LoginViewModel
import app.activity.AccountFacade
import app.activity.UserStore
import app.deeplink.RecordFabController
import app.deeplink.RegistrationNavAction
import app.ui.base.BaseFragment
import app.ui.base.GuideCallback
import app.ui.base.ToolbarState
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.github.razir.progressbutton.bindProgressButton
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentLoginBinding
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoginFragment : BaseFragment(R.layout.fragment_login) {

    @Inject lateinit var accountFacade: AccountFacade

    private val viewModel: LoginViewModel by fragmentViewModel()

    override val bottomNavState: ToolbarState = GuideCallback(false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as? FragmentLoginBinding)?.apply {
            passwordInput.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submit()
                    true
                } else {
                    false
                }
            }
            tertiaryButton.setOnClickListener { findNavController().navigate(R.id.forgotPasswordFragment) }
            bindProgressButton(primaryButton)
            primaryButton.setOnClickListener { submit() }
            // The registration screen's arguments name no analytics source ("Unknown").
            secondaryButton.setOnClickListener { findNavController().navigate(R.id.registrationFragment, RegistrationNavAction(null, null).arguments) }
        }
    }

    /**
     * Loading and uninitialized requests fall to the empty branch and change nothing.
     */
    override fun invalidate() = withState(viewModel) { state ->
        when (val result = state.authRequest) {
            is Fail -> showErrorMessage(result.error)
            is Success -> {
                // The action the sign-in was asked for (an invite link held while signed out) runs
                // once the screen has closed, as RecordFabController.requireSignIn promises, and once
                // the user store holds the session the sign-in writes off the main thread: the action
                // asks the store again and, still signed out, would show the sign-in sheet again.
                val navigator = uiCoordinator as RecordFabController
                // The coordinator must be a RecordFabController or the cast above throws. The
                // coroutine runs in the coordinator's scope, not this fragment's, so it outlives
                // the popBackStack below.
                navigator.launch {
                    // Polls every 10 ms with no upper bound, so it keeps running until the store
                    // reports signed in or the coordinator's scope ends.
                    while (!(navigator.userStore as UserStore).isLoggedIn()) delay(10)
                    navigator.handlePostSignInAction(state.postLoginAction)
                }
                findNavController().popBackStack()
            }
            else -> {}
        }
        Unit
    }

    fun submit() {
        with(binding as? FragmentLoginBinding ?: return) {
            // Email is checked first, so with both fields blank the email field gets focus; the
            // password field gets focus only once the email is filled.
            val focusOn = if (emailInput.text?.toString()?.trim().isNullOrEmpty()) {
                emailInput
            } else if (passwordInput.text?.toString()?.trim().isNullOrEmpty()) {
                passwordInput
            } else {
                null
            }

            focusOn?.requestFocus()

            if (focusOn == null) {
                requireContext().getSystemService(InputMethodManager::class.java)
                    ?.hideSoftInputFromWindow(passwordInput.windowToken, 0)
                // The password is trimmed as well, so any leading or trailing spaces are dropped
                // before sign-in.
                viewModel.signIn(
                    emailInput.text?.toString()?.trim() ?: "",
                    passwordInput.text?.toString()?.trim() ?: ""
                )
            }
        }
    }

    override fun createBinding(view: View): ViewBinding = FragmentLoginBinding.bind(view)

    /**
     * Null whenever there is no binding.
     */
    override val topInsetView: View?
        get() = (binding as FragmentLoginBinding?)?.scrollView
}
