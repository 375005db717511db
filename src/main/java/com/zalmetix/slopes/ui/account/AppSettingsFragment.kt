/*
 * App settings screen: an Epoxy list that settingsFactory builds from AppSettingsViewModel state
 * through simpleController. The bottom navigation is hidden and the toolbar title comes from the
 * settings string. The list's recycler view is taken from the shared recycler-view layout binding
 * and also serves as the view that receives the top inset.
 */
package com.zalmetix.slopes.ui.account

import account.AppSettingsViewModelFactory
import account.state.AppSettingsViewModel
import android.view.View
import androidx.viewbinding.ViewBinding
import base.BaseMavericksFragment
import base.BottomNavState
import base.HideBottomNavState
import base.simpleController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.fragmentViewModel
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentRecyclerViewBinding
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import javax.inject.Inject
import settings.SlopesSettings

class AppSettingsFragment : BaseMavericksFragment(R.layout.fragment_recycler_view) {
    @Inject lateinit var vmFactory: AppSettingsViewModelFactory
    @Inject lateinit var settingsFactory: AppSettingsFactory
    @Inject lateinit var slopesSettings: SlopesSettings
    var footerClickCount: Int = 0
    override val bottomNavState: BottomNavState = HideBottomNavState(false)

    val viewModel: AppSettingsViewModel by fragmentViewModel()

    override fun getToolbarTitle(): String? = getString(R.string.action_settings)

    override fun createController(): MavericksEpoxyController = simpleController(viewModel) { state ->
        settingsFactory.buildModels(this, state)
    }

    /**
     * Null when there is no binding, because the cast is made to a nullable binding type.
     */
    override val recyclerView: EpoxyRecyclerView?
        get() = (binding as FragmentRecyclerViewBinding?)?.recyclerView

    override fun createBinding(view: View): ViewBinding {
        return FragmentRecyclerViewBinding.bind(view)
    }

    /**
     * The list itself takes the top inset, so its content starts below the status bar area.
     */
    override val topInsetView: View? get() = recyclerView
}
