package com.zalmetix.slopes.ui.account.auth

import app.ui.base.BaseFragment
import base.BottomNavState
import base.BottomNavStateImpl
import auth.ResetPasswordPresenter
import account.ResetPasswordViewModel
import app.util7.CommonUtils
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentResetPasswordBinding
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import javax.inject.Inject

/**
 * Password reset screen that sends two filled-in email fields to the view model.
 */
class ResetPasswordFragment : BaseFragment(R.layout.fragment_reset_password) {

    private val bindingHolder = BottomNavStateImpl(visible = false)

    @Inject
    internal lateinit var resetPasswordPresenter: ResetPasswordPresenter

    private val viewModel: ResetPasswordViewModel by fragmentViewModel()

    override val topInsetView: View?
        get() = (viewBinding as FragmentResetPasswordBinding?)?.toolbarContainer

    override val bottomNavState: BottomNavState
        get() = bindingHolder

    override fun createBinding(view: View): ViewBinding = FragmentResetPasswordBinding.bind(view)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (viewBinding as FragmentResetPasswordBinding?)?.toolbar?.apply {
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
        (viewBinding as FragmentResetPasswordBinding?)?.fragmentResetPasswordOldEmail?.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // GO on the keyboard submits, and returning true consumes the action. Any other
                // action falls through to default handling.
                EditorInfo.IME_ACTION_GO -> {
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

    fun submit() {
        (viewBinding as FragmentResetPasswordBinding?)?.let { binding ->
            // Focus the first empty field; only go on when all fields are filled in
            val views = listOf(binding.email, binding.fragmentResetPasswordOldEmail)
            // Whitespace-only text counts as empty. The first empty field gets focus and no
            // request is made.
            val emptyView = views.firstOrNull { it.text?.trim().isNullOrEmpty() }
            emptyView?.requestFocus()
            if (emptyView == null) {
                val email = binding.email.text?.toString()?.trim() ?: ""
                val oldEmail = binding.fragmentResetPasswordOldEmail.text?.toString()?.trim() ?: ""
                // The keyboard is hidden before the request so it does not cover the result.
                CommonUtils.hideKeyboard(this@ResetPasswordFragment, binding.email.windowToken)
                viewModel.resetPassword(email, oldEmail)
            }
        }
    }
}
