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
import ga.d_2

class AcknowledgementsFragment : BaseFragment(R.layout.fragment_acknowledgements) {
    /**
     * Scrolling is tracked on the container that holds the libraries fragment.
     */
    override val scrollListener: View? get() =
        (binding as FragmentAcknowledgementsBinding?)?.libsContainer
    override val bottomNavState: BottomNavState = HideBottomNavState(false)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On recreation the child fragment manager restores the libraries fragment itself, and
        // adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            val libsBuilder = d_2().apply {
                x = false
                y = false
                v = false
                w = false
            }
            // The libraries fragment reads its configuration from the "data" argument
            val libsArguments = Bundle()
            // The builder goes in as Serializable, so it must stay serializable for the bundle.
            libsArguments.putSerializable("data", libsBuilder)
            val libsFragment = LibsSupportFragment()
            libsFragment.arguments = libsArguments
            childFragmentManager.commit {
                add(R.id.libs_container, libsFragment)
            }
        }
    }

    override fun createBinding(view: View): ViewBinding {
        return FragmentAcknowledgementsBinding.bind(view)
    }
}
