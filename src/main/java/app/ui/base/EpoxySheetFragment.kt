/*
 * Bottom sheet that shows a list built by an Epoxy controller. The controller is created on first
 * use and attached to recyclerView in onViewCreated, and invalidate requests a model rebuild. When
 * isPaginationEnabled is true, a ResortRequest2 built from 3 and this fragment is registered on
 * the adapter as a data observer. onDestroyView clears the list and unregisters that observer
 * before calling super.
 */
package app.ui.base

import android.os.Bundle
import android.view.View
import app.tracks.ResortRequest2
import androidx.viewbinding.ViewBinding
import app.ui.decor.CardGroupSpacingDecoration
import app.ui.decor.addDecoration
import com.airbnb.epoxy.EpoxyRecyclerView
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController

abstract class EpoxySheetFragment<T : ViewBinding> : BaseBottomSheetFragment<T>() {
    abstract fun createController(): MavericksEpoxyController

    abstract val recyclerView: EpoxyRecyclerView?

    open val isPaginationEnabled: Boolean
        get() = false

    private val controllerLazy = lazy {
        createController()
    }

    private var paginationObserver: ResortRequest2? = null

    override fun onDestroyView() {
        recyclerView?.clear()
        // The controller outlives the view, so the observer, which holds this fragment, is taken
        // off its adapter here.
        paginationObserver?.let { controllerLazy.value.adapter.unregisterAdapterDataObserver(it) }
        paginationObserver = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView?.run {
            setController(controllerLazy.value)
            addDecoration(CardGroupSpacingDecoration(resources.getDimensionPixelSize(R.dimen.spacing_xsmall)))
        }
        if (isPaginationEnabled) {
            paginationObserver = ResortRequest2(3, this).also {
                controllerLazy.value.adapter.registerAdapterDataObserver(it)
            }
        }
    }

    override fun invalidate() {
        recyclerView?.requestModelBuild()
    }
}
