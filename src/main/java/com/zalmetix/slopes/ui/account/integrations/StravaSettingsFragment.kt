/*
 * Shows Strava integration settings as an Epoxy list driven by a Mavericks view model, with a
 * toolbar status item that opens a dialog. State changes pass through invalidate, which refreshes
 * the base fragment and then applies renderStravaSettings, while stravaController builds the rows
 * from the same state. The view model is also exposed through a function for callers outside the
 * fragment.
 */
package com.zalmetix.slopes.ui.account.integrations

import android.os.Bundle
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
import helpers.IntegrationHelper
import app.settings.StravaSettingsViewModel
import integrationsettings.StravaSettingsViewModelFactory
import javax.inject.Inject

class StravaSettingsFragment : BaseEpoxyFragment(R.layout.fragment_recycler_view){
    @Inject
    lateinit var vmFactory: StravaSettingsViewModelFactory
    @Inject
    lateinit var stravaHelper: IntegrationHelper

    override val bottomNavState: BottomNavState = DefaultBottomNavState(false)

    override fun getToolbarTitle(): String = getString(R.string.settings_strava_title)

    override val recyclerView: EpoxyRecyclerView?
        get() = (binding as FragmentRecyclerViewBinding?)?.recyclerView

    val viewModel: StravaSettingsViewModel by fragmentViewModel()

    /** The form the dialog handlers call (Java sees the property's getter). */
    @JvmName("viewModelOf")
    fun getViewModel(): StravaSettingsViewModel = viewModel

    override val controller: MavericksEpoxyController
        get() = simpleController(viewModel) { stravaController(this@StravaSettingsFragment, it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding as FragmentRecyclerViewBinding?)?.toolbar?.apply {
            inflateMenu(R.menu.menu_strava_settings)
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.action_status -> {
                        // Shown with the child fragment manager, so the dialog belongs to this
                        // fragment.
                        HtmlDialogFragment.showStravaStatus(childFragmentManager)
                        true
                    }
                    else -> {
                        // Returning false leaves every item other than the status one unhandled by
                        // this listener.
                        false
                    }
                }
            }
        }
    }

    override fun invalidate() {
        super.invalidate()
        withState(viewModel) { state -> renderStravaSettings(state) }
    }

    override fun createBinding(view: View): ViewBinding = FragmentRecyclerViewBinding.bind(view)

    override val topInsetView: View? get() = recyclerView
}
