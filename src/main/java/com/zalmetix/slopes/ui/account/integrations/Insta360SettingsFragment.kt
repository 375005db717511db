/*
 * Shows Insta360 integration settings as an Epoxy list in the shared recycler-view layout, built
 * by insta360Controller from a Mavericks view model's state. Each state change runs invalidate,
 * which lets the base fragment refresh before renderInsta360Settings is applied.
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
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentRecyclerViewBinding
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import app.settings.Insta360SettingsViewModel
import integrationsettings.Insta360SettingsViewModelFactory
import javax.inject.Inject

class Insta360SettingsFragment : BaseEpoxyFragment(R.layout.fragment_recycler_view) {
    @Inject
    lateinit var vmFactory: Insta360SettingsViewModelFactory

    override val bottomNavState: BottomNavState = DefaultBottomNavState(false)

    override fun getToolbarTitle(): String? = getString(R.string.settings_insta360)

    override val recyclerView: EpoxyRecyclerView?
        get() = (binding as FragmentRecyclerViewBinding?)?.recyclerView

    val viewModel: Insta360SettingsViewModel by fragmentViewModel()

    override val controller: MavericksEpoxyController
        get() = simpleController(viewModel) { insta360Controller(this@Insta360SettingsFragment, it) }

    override fun invalidate() {
        super.invalidate()
        withState(viewModel) { state -> renderInsta360Settings(state) }
    }

    override fun createBinding(view: View): ViewBinding = FragmentRecyclerViewBinding.bind(view)
}
