/*
 * Screen that shows a recycler list from the shared recycler layout, backed by a Mavericks view
 * model. Its controller comes from CoreUtils.createScreenController, given this fragment, the view
 * model and a ScreenModelBuilder built with this fragment.
 */
package com.zalmetix.slopes.ui.account

import android.view.View
import androidx.viewbinding.ViewBinding
import app.ui.base.BaseGridFragment
import app.ui.base.CoreUtils
import base.GuideCallback
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.fragmentViewModel
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentRecyclerViewBinding
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.media.ShareHelper
import app.account.ShareHolder
import app.account.TroubleshootingViewModel
import app.account.ScreenModelBuilder

@AndroidEntryPoint
class TroubleshootingFragment : BaseGridFragment(R.layout.fragment_recycler_view) {

    @Inject lateinit var vmFactory : ShareHolder
    val viewModel: TroubleshootingViewModel by fragmentViewModel()

    @Inject lateinit var shareHelper: ShareHelper

    override val bottomNavState = GuideCallback(false)

    /**
     * The binding is cast as nullable, so this is null whenever there is no binding, and callers
     * must allow for that.
     */
    override val recyclerView: EpoxyRecyclerView?
        get() = (binding as FragmentRecyclerViewBinding?)?.recyclerView

    override fun createController(): MavericksEpoxyController = CoreUtils.createScreenController(
        this,
        viewModel,
        ScreenModelBuilder(4, this)
    )

    override fun createBinding(view: View): ViewBinding = FragmentRecyclerViewBinding.bind(view)

    /**
     * Top insets go to the same recycler view, so the list itself is the inset target and it is
     * null under the same conditions.
     */
    override val topInsetView: View?
        get() = recyclerView
}
