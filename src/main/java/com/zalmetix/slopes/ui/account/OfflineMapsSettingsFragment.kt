/*
 * Shows the offline maps settings list, with the maps manager and locale helper injected for the
 * screen's use. When a resort is picked on another screen, the result arrives under the
 * offline_maps_pick_resort key. Its resortId is then handed to a ReducerFunction built with this
 * fragment.
 */
package com.zalmetix.slopes.ui.account

import android.os.Bundle
import android.view.View
import app.account.OfflineMapsSettingsViewModel
import app.account.ScreenModelBuilder
import app.account.OfflineMapsVmFactory
import app.dispatch3.ReducerFunction
import app.offline.OfflineMapsManager
import app.stats2.LocaleHelper
import app.ui.base.BaseGridFragment
import app.ui.base.CoreUtils
import app.ui.base.PageConfig
import app.ui.base.UiUtilsKt
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.fragmentViewModel
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentRecyclerViewBinding
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.zalmetix.slopes.ui.search.setResultListener
import androidx.viewbinding.ViewBinding
import javax.inject.Inject

class OfflineMapsSettingsFragment : BaseGridFragment(R.layout.fragment_recycler_view) {

    val pageConfig: PageConfig = PageConfig(false)

    val viewModel: OfflineMapsSettingsViewModel by fragmentViewModel()

    @Inject
    lateinit var vmFactory: OfflineMapsVmFactory

    @Inject
    lateinit var offlineMapsManager: OfflineMapsManager

    @Inject
    lateinit var languageManager: LocaleHelper

    /**
     * Null whenever the binding is absent.
     */
    override val recyclerView: EpoxyRecyclerView?
        get() = (binding as FragmentRecyclerViewBinding?)?.recyclerView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered in onViewCreated, so it is set again each time the view is recreated. The
        // result must be a Bundle. A missing resortId reaches the function as null, since
        // Bundle.getString returns null for an absent key.
        setResultListener("offline_maps_pick_resort") { ReducerFunction(29, this).invoke((it as Bundle).getString("resortId")) }
    }

    override fun createController(): MavericksEpoxyController {
        return CoreUtils.createScreenController(this, viewModel, ScreenModelBuilder(2, this))
    }

    override fun createBinding(view: View): ViewBinding {
        return FragmentRecyclerViewBinding.bind(view)
    }

    override val topInsetView: View? get() = recyclerView
    override val bottomNavState: UiUtilsKt get() = pageConfig
    override fun getToolbarTitle(): String = getString(R.string.download_offline_maps_title)
}
