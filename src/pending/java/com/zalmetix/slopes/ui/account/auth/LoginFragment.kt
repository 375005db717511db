package com.zalmetix.slopes.ui.account.auth

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.viewbinding.ViewBinding
import account.CredentialHolder
import account.LoginViewModel
import app.ui.base.BaseFragment
import base.GuideCallback
import buttons.ButtonUtils
import com.airbnb.mvrx.Fail
import app.bridge2.Success
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentLoginBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import keyboard.KeyboardUtils
import navigation.CommonUtils
import app.coroutine.GoogleSignInHelper

@AndroidEntryPoint
class LoginFragment : BaseFragment(R.layout.fragment_login) {

    @Inject lateinit var credentialHolder: CredentialHolder

    private val viewModel: LoginViewModel by fragmentViewModel()

    @Inject lateinit var tracker: GoogleSignInHelper

    override val stateHolder = GuideCallback(false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as? FragmentLoginBinding)?.apply {
            password.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submit()
                    true
                } else {
                    false
                }
            }
            // These links open other screens directly and do not touch the form.
            forgotPassword.setOnClickListener { navigateTo(ForgotPasswordFragment::class) }
            ButtonUtils.bindButton(this@LoginFragment, login)
            login.setOnClickListener { submit() }
            createAccount.setOnClickListener { navigateTo(CreateAccountFragment::class) }
        }
    }

    /**
     * Mavericks calls this on each state change. Success closes the screen, and Fail shows the
     * error.
     */
    override fun invalidate() = withState(viewModel) { state ->
        when (val result = state.loginResult) {
            is Fail -> showErrorMessage(result.error)
            is Success -> CommonUtils.popBack(this)
            else -> {}
        }
    }

    private fun submit() {
        with(binding as? FragmentLoginBinding ?: return) {
            // Email is checked before password, so an empty email gets focus even when the
            // password is empty too. Whitespace-only input counts as empty.
            val focusOn = if (email.text?.toString()?.trim().isNullOrEmpty()) {
                email
            } else if (password.text?.toString()?.trim().isNullOrEmpty()) {
                password
            } else {
                null
            }

            focusOn?.requestFocus()

            // The request is sent only when both trimmed fields are non-empty.
            if (focusOn == null) {
                // Any view's window token works for this. password is used as the last field.
                KeyboardUtils.hideKeyboard(this@LoginFragment, password.windowToken)
                // Both values are trimmed before sending, matching the emptiness check.
                viewModel.signIn(
                    email.text?.toString()?.trim() ?: "",
                    password.text?.toString()?.trim() ?: ""
                )
            }
        }
    }

    override fun createBinding(view: View): ViewBinding = FragmentLoginBinding.bind(view)

    override val topInsetView: View?
        get() = (binding as FragmentLoginBinding?)?.scrollView
}
