package com.zalmetix.slopes.ui.account.auth

import app.activity.AccountFacade
import app.ui.base.BaseFragment
import app.ui.base.ToolbarState
import base.BottomNavStateImpl
import account.ResetPasswordViewModel
import account.ResetPasswordState
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentResetPasswordBinding
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import javax.inject.Inject

/**
 * Password reset screen, opened from the reset link: the email and the new password go to the
 * view model with the link's token, and a successful reset signs in.
 */
class ResetPasswordFragment : BaseFragment(R.layout.fragment_reset_password) {

    private val bindingHolder = BottomNavStateImpl(visible = false)

    @Inject
    lateinit var accountFacade: AccountFacade

    private val viewModel: ResetPasswordViewModel by fragmentViewModel()

    override val topInsetView: View?
        get() = (binding as FragmentResetPasswordBinding?)?.toolbar

    override val bottomNavState: ToolbarState
        get() = bindingHolder

    override fun createBinding(view: View): ViewBinding = FragmentResetPasswordBinding.bind(view)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as FragmentResetPasswordBinding?)?.toolbar?.apply {
            // The only menu item is cancel, which pops this screen off the back stack.
            inflateMenu(R.menu.menu_cancel_only)
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.action_cancel -> {
                        findNavController().popBackStack()
                        true
                    }
                    else -> false
                }
            }
        }
        (binding as FragmentResetPasswordBinding?)?.passwordInput?.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // GO or Done on the keyboard submits, and returning true consumes the action. Any
                // other action falls through to default handling.
                EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_DONE -> {
                    submit()
                    true
                }
                else -> false
            }
        }
    }

    override fun invalidate() {
        withState(viewModel) { state ->
            handleState(state)
        }
    }

    /**
     * A successful reset signs in with the new password; a signed-in result goes home. Failures
     * are shown once, then cleared so the form can be sent again.
     */
    private fun handleState(state: ResetPasswordState) {
        when (val reset = state.resetPasswordResult) {
            is Success -> viewModel.loginAfterReset()
            is Fail -> {
                showErrorMessage(reset.error)
                viewModel.clearFailures()
            }
            else -> Unit
        }
        when (val login = state.loginResult) {
            is Success -> findNavController().navigate(R.id.action_reset_password_to_home)
            is Fail -> {
                showErrorMessage(login.error)
                viewModel.clearFailures()
            }
            else -> Unit
        }
    }

    fun submit() {
        (binding as FragmentResetPasswordBinding?)?.let { binding ->
            // Focus the first empty field; only go on when all fields are filled in
            val views = listOf(binding.emailInput, binding.passwordInput)
            // Whitespace-only text counts as empty. The first empty field gets focus and no
            // request is made.
            val emptyView = views.firstOrNull { it.text?.trim().isNullOrEmpty() }
            emptyView?.requestFocus()
            if (emptyView == null) {
                val email = binding.emailInput.text?.toString()?.trim() ?: ""
                val password = binding.passwordInput.text?.toString()?.trim() ?: ""
                // The keyboard is hidden before the request so it does not cover the result.
                requireContext().getSystemService(InputMethodManager::class.java)
                    ?.hideSoftInputFromWindow(binding.emailInput.windowToken, 0)
                viewModel.resetPassword(email, password)
            }
        }
    }
}
