/*
 * Shows the merchandise list inside the shared recycler view layout. The view model's state is
 * turned into rows by a screen controller built with a MerchScreenLambda. The toolbar title and
 * the bottom navigation state come from the overrides at the end.
 */
package com.zalmetix.slopes.ui.account

import android.view.View
import app.account.MerchScreenLambda
import app.account.MerchViewModel
import app.account.UpdateHolder
import app.ui.base.BaseGridFragment
import app.ui.base.CoreUtils
import app.ui.base.PageConfig
import app.ui.base.UiUtilsKt
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.fragmentViewModel
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentRecyclerViewBinding
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import androidx.viewbinding.ViewBinding
import javax.inject.Inject

class MerchFragment : BaseGridFragment(R.layout.fragment_recycler_view) {

    val pageConfig: PageConfig = PageConfig(false)

    val viewModel: MerchViewModel by fragmentViewModel()

    @Inject
    lateinit var viewModelFactory: UpdateHolder

    /**
     * Null whenever the binding does not exist, for example before the view is created.
     */
    override val recyclerView: EpoxyRecyclerView?
        get() = (binding as FragmentRecyclerViewBinding?)?.recyclerView

    override fun createController(): MavericksEpoxyController {
        return CoreUtils.createScreenController(this, viewModel, MerchScreenLambda(this, 0))
    }

    override fun createBinding(view: View): ViewBinding {
        return FragmentRecyclerViewBinding.bind(view)
    }

    override val topInsetView: View? get() = recyclerView
    override val bottomNavState: UiUtilsKt get() = pageConfig
    override fun getToolbarTitle(): String = getString(R.string.settings_account_shop_merch_items)
}
