/*
 * Acknowledgements screen that hides the bottom navigation and embeds an AboutLibraries list
 * fragment in its container view. The list is configured through a LibsBuilder with the about
 * header turned off. The builder is passed to the list fragment as a serialized argument. The
 * container also receives the top inset.
 */
package com.zalmetix.slopes.ui.account

import android.os.Bundle
import android.view.View
import androidx.fragment.app.commit
import androidx.viewbinding.ViewBinding
import app.ui.base.BaseFragment
import base.BottomNavState
import base.HideBottomNavState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentAcknowledgementsBinding
import com.mikepenz.aboutlibraries.ui.LibsSupportFragment
import com.mikepenz.aboutlibraries.LibsBuilder

class AcknowledgementsFragment : BaseFragment(R.layout.fragment_acknowledgements) {
    /**
     * The top inset is applied to the container that holds the list, not to the list itself; it is
     * null when there is no binding.
     */
    override val topInsetView: View? get() =
        (binding as FragmentAcknowledgementsBinding?)?.container
    override val bottomNavState: BottomNavState = HideBottomNavState(false)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child is added only on first creation, because after recreation the child fragment
        // manager restores the existing list. Adding it again would stack a second list in the
        // container.
        if (savedInstanceState == null) {
            // The screen is the plain list: no about header (icon, version, version name or code).
            val libsBuilder = LibsBuilder().apply {
                aboutShowIcon = false
                aboutShowVersion = false
                aboutShowVersionName = false
                aboutShowVersionCode = false
            }
            // The libraries fragment reads its configuration from the "data" argument
            val libsArguments = Bundle()
            libsArguments.putSerializable("data", libsBuilder)
            val libsFragment = LibsSupportFragment()
            libsFragment.arguments = libsArguments
            // Done through childFragmentManager so the list's lifecycle follows this fragment.
            childFragmentManager.commit {
                add(R.id.container, libsFragment)
            }
        }
    }

    override fun createBinding(view: View): ViewBinding {
        return FragmentAcknowledgementsBinding.bind(view)
    }
}
