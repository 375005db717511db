/*
 * Shows the backup settings as an Epoxy list in the shared recycler-view layout, built by
 * slopesBackupController from the Mavericks view model's state. It overrides neither invalidate
 * nor onViewCreated, so it adds no toolbar menu or render step of its own beyond what the base
 * fragment does.
 */
package com.zalmetix.slopes.ui.account.integrations

import android.view.View
import androidx.viewbinding.ViewBinding
import base.BaseEpoxyFragment
import base.BottomNavState
import base.DefaultBottomNavState
import base.simpleController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.fragmentViewModel
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentRecyclerViewBinding
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import app.settings.SlopesBackupSettingsViewModel
import integrationsettings.SlopesBackupSettingsViewModelFactory
import javax.inject.Inject

class SlopesBackupSettingsFragment : BaseEpoxyFragment(R.layout.fragment_recycler_view){
    @Inject
    lateinit var vmFactory: SlopesBackupSettingsViewModelFactory

    override val bottomNavState: BottomNavState = DefaultBottomNavState(false)

    override fun getToolbarTitle(): String = getString(R.string.settings_backup_title)

    override val recyclerView: EpoxyRecyclerView?
        get() = (binding as FragmentRecyclerViewBinding?)?.recyclerView

    val viewModel: SlopesBackupSettingsViewModel by fragmentViewModel()

    override val controller: MavericksEpoxyController
        get() = simpleController(viewModel) { slopesBackupController(this@SlopesBackupSettingsFragment, it) }

    override fun createBinding(view: View): ViewBinding = FragmentRecyclerViewBinding.bind(view)

    override val topInsetView: View? get() = recyclerView
}
