/*
 * Shows the avalanche alert settings list. On each resume it works out a permission flag and
 * dispatches it to the view model. showEntryPicker offers a dialog listing every StatType entry
 * for a setting. A permission launcher is registered up front and hands its result to
 * NotificationsCallbacks.
 */
package com.zalmetix.slopes.ui.account

import librarymembers.*
import R.B_2
import R.w
import android.os.Build
import android.view.View
import androidx.annotation.StringRes
import androidx.activity.result.contract.ActivityResultContracts
import app.account.NotificationsViewModel
import app.account.NotificationsCallbacks
import app.account.PurchaseHolder
import app.account.ScreenModelBuilder
import app.cancel.OneArgFunction
import app.guide.FlagStateUpdater
import android.content.DialogInterface
import app.recording3.StatType as EntryPickerOption
import app.ui.base.BaseGridFragment
import app.ui.base.CoreUtils
import app.ui.base.PageConfig
import app.ui.base.UiUtilsKt
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.fragmentViewModel
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentRecyclerViewBinding
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.viewbinding.ViewBinding
import javax.inject.Inject

class NotificationsFragment : BaseGridFragment(R.layout.fragment_recycler_view) {

    val pageConfig: PageConfig = PageConfig(false)

    val viewModel: NotificationsViewModel by fragmentViewModel()

    /**
     * Registered at construction because launchers must be registered before the fragment is
     * created. The granted or denied boolean goes to onResult.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), NotificationsCallbacks(this, 0)::onResult)

    @Inject
    lateinit var vmFactory: PurchaseHolder

    override val recyclerView: EpoxyRecyclerView?
        get() = (binding as FragmentRecyclerViewBinding?)?.recyclerView

    override fun createController(): MavericksEpoxyController {
        return CoreUtils.createScreenController(this, viewModel, ScreenModelBuilder(1, this))
    }

    override fun createBinding(view: View): ViewBinding {
        return FragmentRecyclerViewBinding.bind(view)
    }

    override val topInsetView: View? get() = recyclerView
    override val bottomNavState: UiUtilsKt get() = pageConfig
    override fun getToolbarTitle(): String = getString(R.string.alert_settings_title_avalanche)

    override fun onResume() {
        super.onResume()
        // On SDK 36 and above, the flag is the negation of w.a applied to the object built from
        // the context. Below 36 it is always false.
        val permissionState = if (Build.VERSION.SDK_INT >= 36) {
            val notificationManager = B_2(requireContext())
            !w.a(notificationManager.b)
        } else {
            false
        }
        // Dispatched on every resume, so a change made outside the app is picked up when the user
        // returns.
        viewModel.dispatch(FlagStateUpdater(16, permissionState))
    }

    fun showEntryPicker(@StringRes text: Int, callback: OneArgFunction) {
        // Without a context no dialog is shown and the callback is never invoked.
        context?.let { context ->
            val builder = MaterialAlertDialogBuilder(context).setTitle(text)
            // Labels are built from entries in their declared order, and which indexes the same
            // list, so a tapped label maps back to its own entry. For example, tapping the second
            // label passes entries[1].
            builder.setItems(
                EntryPickerOption.entries
                    .map { getString(it.getLabelRes()) }
                    .toTypedArray(),
                DialogInterface.OnClickListener { _, which -> callback.invoke(EntryPickerOption.entries[which]) }
            )
            builder.create().show()
        }
    }
}
