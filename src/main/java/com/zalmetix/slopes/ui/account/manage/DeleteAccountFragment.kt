/*
 * Shows a one-row delete-account screen and turns the view model's delete result into navigation
 * or an error. Tapping the row opens a confirm dialog, and only its positive button calls
 * deleteAccount. The outcome arrives later as deleteResponse in the view model state, which
 * invalidate reads on each state change. shownDeleteError is the only state the fragment keeps
 * between those calls.
 */
package com.zalmetix.slopes.ui.account.manage

import app.account.manage.DeleteAccountViewModel
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBinding
import app.util4.CommonUtils.safeNavigateById
import app.ui.base.BaseGridFragment
import app.ui.base.StateHolder
import app.ui.base.UiUtilsKt
import app.ui.base.screenController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentRecyclerViewBinding
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import javax.inject.Inject
import manage.DeleteAccountViewModelFactory

class DeleteAccountFragment : BaseGridFragment(R.layout.fragment_recycler_view) {

    @Inject
    internal lateinit var vmFactory: DeleteAccountViewModelFactory

    /**
     * Created lazily by Mavericks on first access and scoped to this fragment, so the controller,
     * the dialog and invalidate all talk to one instance.
     */
    val viewModel: DeleteAccountViewModel by fragmentViewModel()

    private val stateHolder: StateHolder = StateHolder(false)

    /**
     * Holds the last error already shown. invalidate compares by identity, so if it runs twice
     * with the same Fail the message appears once, while a later failure carrying a new Throwable
     * is shown again.
     */
    private var shownDeleteError: Throwable? = null

    override val bottomNavState: UiUtilsKt
        get() = stateHolder

    override fun createController(): MavericksEpoxyController {
        return screenController(viewModel) { state ->
            settingsDeleteAction {
                id("3")
                // Nothing is deleted on tap. The delete call waits for the dialog's positive
                // button, and cancel just closes the dialog.
                onClick {
                    AlertDialog.Builder(requireContext())
                        .setTitle(R.string.delete_account_dialog_title)
                        .setMessage(R.string.delete_account_dialog_text)
                        .setPositiveButton(R.string.delete_account_dialog_confirm) { _, _ ->
                            viewModel.deleteAccount()
                        }
                        .setNegativeButton(R.string.delete_account_dialog_cancel) { _, _ -> }
                        .show()
                }
            }
        }
    }

    override val recyclerView: EpoxyRecyclerView?
        get() = (binding as FragmentRecyclerViewBinding?)?.recyclerView

    override fun invalidate() {
        super.invalidate()
        withState(viewModel) {
            // Success leaves for the login graph and Fail shows each error once. Uninitialized and
            // Loading fall to the else branch and leave the screen unchanged.
            when (val deleteResponse = it.deleteResponse) {
                is Success -> {
                    safeNavigateById(R.id.action_global_nav_to_login, this)
                }
                is Fail -> if (deleteResponse.error !== shownDeleteError) {
                    shownDeleteError = deleteResponse.error
                    showErrorMessage(deleteResponse.error)
                }
                else -> Unit
            }
        }
    }

    override fun createBinding(view: View): ViewBinding {
        return FragmentRecyclerViewBinding.bind(view)
    }

    override val topInsetView: View?
        get() = recyclerView

    override fun getToolbarTitle(): String = getString(R.string.title_tab_delete_account)
}
