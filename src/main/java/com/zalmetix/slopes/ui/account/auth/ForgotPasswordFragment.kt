/*
 * Password reset request form. The keyboard Done action on the email field and the submit button
 * both call submit. submit sends the trimmed email to the view model when it is not blank, and
 * otherwise moves focus to the email field. invalidate shows a long toast naming the state's email
 * on success and shows the error on failure.
 */
package com.zalmetix.slopes.ui.account.auth

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.viewbinding.ViewBinding
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import account.ForgotPasswordViewModel
import auth.ForgotPasswordViewModelFactory
import app.ui.base.BaseFragment
import app.ui.base.GuideCallback
import app.ui.base.ToolbarState
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentForgotPasswordBinding
import com.github.razir.progressbutton.bindProgressButton
import javax.inject.Inject

class ForgotPasswordFragment : BaseFragment(R.layout.fragment_forgot_password) {

    @Inject lateinit var vmFactory: ForgotPasswordViewModelFactory

    private val viewModel: ForgotPasswordViewModel by fragmentViewModel()

    override val bottomNavState: ToolbarState = GuideCallback(false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as? FragmentForgotPasswordBinding)?.apply {
            emailInput.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submit()
                    true
                } else {
                    false
                }
            }

            bindProgressButton(submitButton)
            submitButton.setOnClickListener { submit() }
        }
    }

    /**
     * The toast reads state.email rather than the field, so editing the field after submitting
     * does not change the message.
     */
    override fun invalidate() = withState(viewModel) { state ->
        when (val submission = state.resetRequest) {
            is Success -> Toast.makeText(requireContext(), getString(R.string.resetpwd_success, state.email), Toast.LENGTH_LONG).show()
            is Fail -> showErrorMessage(submission.error)
            else -> {}
        }
        Unit
    }

    fun submit() {
        with(binding as? FragmentForgotPasswordBinding ?: return) {
            // Only blankness after trimming is checked, not email format, so whitespace-only input
            // keeps focus on the field and sends nothing.
            val requestFocusOn = if (emailInput.text?.toString()?.trim().isNullOrEmpty()) {
                emailInput
            } else {
                null
            }

            requestFocusOn?.requestFocus()

            if (requestFocusOn == null) {
                // The keyboard is hidden only when a request goes out.
                requireContext().getSystemService(InputMethodManager::class.java)
                    ?.hideSoftInputFromWindow(emailInput.windowToken, 0)
                viewModel.submitEmail(emailInput.text?.toString()?.trim() ?: "")
            }
        }
    }

    override fun createBinding(view: View): ViewBinding = FragmentForgotPasswordBinding.bind(view)

    /**
     * Null whenever there is no binding.
     */
    override val topInsetView: View?
        get() = (binding as FragmentForgotPasswordBinding?)?.scrollView
}
