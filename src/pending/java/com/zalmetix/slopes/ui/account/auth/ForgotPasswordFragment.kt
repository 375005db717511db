package com.zalmetix.slopes.ui.account.auth

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.viewbinding.ViewBinding
import account.ForgotPasswordViewModel
import account.TokenHolder
import app.ui.base.BaseFragment
import base.GuideCallback
import buttons.ButtonUtils
import com.airbnb.mvrx.Fail
import app.bridge2.Success
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentForgotPasswordBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import keyboard.KeyboardUtils

@AndroidEntryPoint
class ForgotPasswordFragment : BaseFragment(R.layout.fragment_forgot_password) {

    @Inject lateinit var tokenHolder: TokenHolder

    private val viewModel: ForgotPasswordViewModel by fragmentViewModel()

    override val stateHolder = GuideCallback(false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as? FragmentForgotPasswordBinding)?.apply {
            // The keyboard Done action on email submits the same way as the button.
            email.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submit()
                    true
                } else {
                    false
                }
            }

            ButtonUtils.bindButton(this@ForgotPasswordFragment, submit)
            submit.setOnClickListener { submit() }
        }
    }

    /**
     * Runs on every state change. Success shows a toast with the address from state, and Fail
     * shows the error.
     */
    override fun invalidate() = withState(viewModel) { state ->
        when (val submission = state.emailSubmission) {
            is Success -> showToastMessage(getString(R.string.resetpwd_success, state.email))
            is Fail -> showErrorMessage(submission.error)
            else -> {}
        }
    }

    private fun submit() {
        with(binding as? FragmentForgotPasswordBinding ?: return) {
            // Whitespace-only input counts as empty. It keeps focus on email and sends nothing.
            val requestFocusOn = if (email.text?.toString()?.trim().isNullOrEmpty()) {
                email
            } else {
                null
            }

            requestFocusOn?.requestFocus()

            if (requestFocusOn == null) {
                // The keyboard is hidden before the request starts.
                KeyboardUtils.hideKeyboard(
                    this@ForgotPasswordFragment, email.windowToken
                )
                // The submitted email is trimmed the same way as in the check above.
                viewModel.submitEmail(email.text?.toString()?.trim() ?: "")
            }
        }
    }

    override fun createBinding(view: View): ViewBinding = FragmentForgotPasswordBinding.bind(view)

    override val topInsetView: View?
        get() = (binding as FragmentForgotPasswordBinding?)?.scrollView
}
