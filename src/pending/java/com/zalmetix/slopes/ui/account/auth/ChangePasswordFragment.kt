package com.zalmetix.slopes.ui.account.auth

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.viewbinding.ViewBinding
import account.ChangePasswordViewModel
import account.SettingsHolder
import app.ui.base.BaseFragment
import base.GuideCallback
import com.airbnb.mvrx.Fail
import app.bridge2.Success
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentChangePasswordBinding
import com.google.android.material.textfield.TextInputEditText
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import keyboard.KeyboardUtils
import navigation.CommonUtils

@AndroidEntryPoint
class ChangePasswordFragment : BaseFragment(R.layout.fragment_change_password) {

    @Inject lateinit var settingsHolder: SettingsHolder

    private val viewModel: ChangePasswordViewModel by fragmentViewModel()

    override val stateHolder = GuideCallback(false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stops setup when there is no binding or it is of another type.
        with(binding as? FragmentChangePasswordBinding ?: return) {
            toolbar.apply {
                inflateMenu(R.menu.menu_done)
                // Returning false for other menu items leaves them for other handlers to consume.
                setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.menu_done -> submit()
                        else -> return@setOnMenuItemClickListener false
                    }

                    true
                }
            }
            // currentPassword takes the keyboard Done action, so it acts as the form's last field.
            currentPassword.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submit()
                    true
                } else {
                    false
                }
            }
            resetEmail.setOnClickListener { viewModel.resetPassword() }
        }
    }

    /**
     * Mavericks calls this on every state change. Success leaves the screen, and Fail shows the
     * error.
     */
    override fun invalidate() = withState(viewModel) { state ->
        when (val response = state.changePasswordResponse) {
            is Success -> CommonUtils.popBack(this)
            is Fail -> showErrorMessage(response.error)
            else -> {}
        }
    }

    private fun submit() {
        // Fields are checked in order: newPassword, then confirmPassword, then currentPassword.
        // The first blank one gets focus. Whitespace-only text counts as blank.
        with(binding as? FragmentChangePasswordBinding ?: return) {
            // Stays on newPassword when newPassword is blank, so nothing is submitted.
            var focusOn: TextInputEditText? = newPassword
            if (newPassword.text?.toString()?.trim().isNullOrEmpty().not()) {
                focusOn = when {
                    confirmPassword.text?.toString()
                        ?.trim().isNullOrEmpty() -> confirmPassword
                    currentPassword.text?.toString()
                        ?.trim().isNullOrEmpty() -> currentPassword
                    else -> null
                }
            }

            focusOn?.requestFocus()

            // Reached only when all three fields are non-blank after trimming.
            if (focusOn == null) {
                val confirm = confirmPassword.text?.toString()?.trim() ?: ""
                val password = currentPassword.text?.toString()?.trim() ?: ""

                if (confirm != password) {
                    this.currentPassword.requestFocus()
                } else {
                    KeyboardUtils.hideKeyboard(this@ChangePasswordFragment, currentPassword.windowToken)
                    viewModel.submitPassword(confirm)
                }
            }
        }
    }

    override fun createBinding(view: View): ViewBinding = FragmentChangePasswordBinding.bind(view)

    override val topInsetView: View?
        get() = (binding as FragmentChangePasswordBinding?)?.scrollView
}
