/*
 * Shows Ikon integration settings as an Epoxy list, with a status item in the toolbar and an
 * AppAuth AuthorizationService that is released when the view goes away. The view model comes from
 * IkonSettingsViewModel's companion factory, which reads this fragment's vmFactory and navigation
 * arguments, so injection must finish before viewModel is first read. Each state change goes
 * through invalidate to renderIkonSettings.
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
import integrationsettings.IkonSettingsViewModelFactory
import javax.inject.Inject
import net.openid.appauth.AuthorizationService

class IkonSettingsFragment : BaseEpoxyFragment(R.layout.fragment_recycler_view) {
    @Inject
    lateinit var vmFactory: IkonSettingsViewModelFactory
    /**
     * Set from outside this class. onDestroyView disposes it and clears it, so each new view needs
     * a new instance.
     */
    var customTabsHelper: AuthorizationService? = null

    override val bottomNavState: BottomNavState = DefaultBottomNavState(false)

    override fun getToolbarTitle(): String? = getString(R.string.settings_ikon_title)

    override val recyclerView: EpoxyRecyclerView?
        get() = (binding as FragmentRecyclerViewBinding?)?.recyclerView

    val viewModel: IkonSettingsViewModel by fragmentViewModel()

    override val controller: MavericksEpoxyController
        get() = simpleController(viewModel) { ikonController(this@IkonSettingsFragment, it) }

    override fun onDestroyView() {
        // Unbinds the custom tabs service once; dispose() does nothing when already disposed
        customTabsHelper?.dispose()
        // Dropping the reference keeps the disposed service from being used again.
        customTabsHelper = null
        // The base teardown runs last, after the service is released.
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding as FragmentRecyclerViewBinding?)?.toolbar?.apply {
            inflateMenu(R.menu.menu_ikon_settings)
            setOnMenuItemClickListener {
                when (it.itemId) {
                    // Returns true to mark the click as handled; any other item returns false.
                    R.id.action_status -> {
                        HtmlDialogFragment.showIkonStatus(childFragmentManager)
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
        }
    }

    override fun invalidate() {
        super.invalidate()
        withState(viewModel) { state -> renderIkonSettings(state) }
    }

    override fun createBinding(view: View): ViewBinding = FragmentRecyclerViewBinding.bind(view)

    override val topInsetView: View? get() = recyclerView
}
