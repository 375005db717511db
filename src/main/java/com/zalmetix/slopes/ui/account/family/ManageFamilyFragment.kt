/*
 * Shows the family management screen as an Epoxy list in the shared recycler-view layout, with a
 * view model created by the Mavericks fragmentViewModel delegate. Each state change reaches
 * invalidate, which renders the screen from that state. The controller builds the list rows only
 * once a current family id exists.
 */
package com.zalmetix.slopes.ui.account.family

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
import family.ManageFamilyViewModel
import family.ManageFamilyViewModelFactory
import familyhelpers.FamilyHelper
import javax.inject.Inject

class ManageFamilyFragment : BaseEpoxyFragment(R.layout.fragment_recycler_view) {
    @Inject
    lateinit var vmFactory: ManageFamilyViewModelFactory
    @Inject
    lateinit var familyHelper: FamilyHelper

    /**
     * Null whenever no binding is held, for example before the view is made or after it is torn
     * down.
     */
    override val recyclerView: EpoxyRecyclerView?
        get() = (binding as FragmentRecyclerViewBinding?)?.recyclerView
    override fun getToolbarTitle(): String = getString(R.string.manage_family)

    val viewModel: ManageFamilyViewModel by fragmentViewModel()

    override val bottomNavState: BottomNavState = DefaultBottomNavState(false)

    override fun invalidate() {
        super.invalidate()
        withState(viewModel) { state -> renderManageFamily(state) }
    }

    override val controller: MavericksEpoxyController
        get() = simpleController(viewModel) { state -> familyHelper.currentFamilyId?.let { familyController(this@ManageFamilyFragment, state) } }

    override fun createBinding(view: View): ViewBinding = FragmentRecyclerViewBinding.bind(view)

    override val topInsetView: View? get() = recyclerView
}
