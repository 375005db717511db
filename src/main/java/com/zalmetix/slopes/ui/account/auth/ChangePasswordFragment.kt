/*
 * Change-password form. The toolbar Done item, the keyboard Done action on the current-password
 * field and the save button all call submit. submit checks the three fields and hands the new and
 * current passwords to the view model. invalidate then reacts to the view model's response: it
 * closes the screen on success and shows the error on failure.
 */
package com.zalmetix.slopes.ui.account.auth

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.viewbinding.ViewBinding
import android.view.inputmethod.InputMethodManager
import androidx.navigation.fragment.findNavController
import account.ChangePasswordViewModel
import auth.ChangePasswordViewModelFactory
import app.ui.base.BaseFragment
import app.ui.base.GuideCallback
import app.ui.base.ToolbarState
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentChangePasswordBinding
import com.google.android.material.textfield.TextInputEditText
import javax.inject.Inject

class ChangePasswordFragment : BaseFragment(R.layout.fragment_change_password) {

    @Inject lateinit var vmFactory: ChangePasswordViewModelFactory

    private val viewModel: ChangePasswordViewModel by fragmentViewModel()

    override val bottomNavState: ToolbarState = GuideCallback(false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a binding of this type, the method returns before any listener is set.
        with(binding as? FragmentChangePasswordBinding ?: return) {
            toolbar.apply {
                inflateMenu(R.menu.menu_done)
                // Returns true only for the Done item, marking the click handled; any other item
                // returns false.
                setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.menu_done -> submit()
                        else -> return@setOnMenuItemClickListener false
                    }

                    true
                }
            }
            currentPasswordInput.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submit()
                    true
                } else {
                    false
                }
            }
            saveButton.setOnClickListener { submit() }
        }
    }

    /**
     * Loading and uninitialized responses fall to the empty branch and leave the form as it is.
     */
    override fun invalidate() = withState(viewModel) { state ->
        when (val response = state.changePasswordResponse) {
            is Success -> findNavController().popBackStack()
            is Fail -> showErrorMessage(response.error)
            else -> {}
        }
        Unit
    }

    fun submit() {
        with(binding as? FragmentChangePasswordBinding ?: return) {
            // Focus starts on the new-password field, so a blank new password keeps it there.
            // Otherwise the first blank field, checked as confirmation then current password,
            // takes focus, and null means none is blank. Example: new "abc", confirm "" and
            // current "x" focuses the confirmation.
            var focusOn: TextInputEditText? = newPasswordInput
            if (newPasswordInput.text?.toString()?.trim().isNullOrEmpty().not()) {
                focusOn = when {
                    confirmPasswordInput.text?.toString()
                        ?.trim().isNullOrEmpty() -> confirmPasswordInput
                    currentPasswordInput.text?.toString()
                        ?.trim().isNullOrEmpty() -> currentPasswordInput
                    else -> null
                }
            }

            focusOn?.requestFocus()

            // Reached only when all three fields are non-blank after trimming. The new password and
            // its confirmation must match; otherwise the confirmation gets focus.
            if (focusOn == null) {
                // These are the same trimmed values the blank checks used, so surrounding spaces
                // never reach the view model.
                val password = newPasswordInput.text?.toString()?.trim() ?: ""
                val confirm = confirmPasswordInput.text?.toString()?.trim() ?: ""
                val current = currentPasswordInput.text?.toString()?.trim() ?: ""

                if (confirm != password) {
                    confirmPasswordInput.requestFocus()
                } else {
                    // The keyboard is hidden only when the request is actually sent; a mismatch
                    // leaves it up.
                    requireContext().getSystemService(InputMethodManager::class.java)
                        ?.hideSoftInputFromWindow(currentPasswordInput.windowToken, 0)
                    viewModel.submitPassword(password, current)
                }
            }
        }
    }

    override fun createBinding(view: View): ViewBinding = FragmentChangePasswordBinding.bind(view)

    /**
     * Null whenever there is no binding.
     */
    override val topInsetView: View?
        get() = (binding as FragmentChangePasswordBinding?)?.scrollView
}
