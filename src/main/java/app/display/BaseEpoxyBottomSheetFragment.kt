/*
 * Bottom sheet base that renders its content with an Epoxy controller. The subclass's recycler
 * view is attached to the controller once the view is created, and invalidate requests a model
 * rebuild. When enabled, an adapter observer posts another rebuild after each change notification.
 * onDestroyView removes the observer and clears the recycler before the view is released.
 */
package app.display

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyRecyclerView
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import app.epoxy.carousel.CardGroupSpacingDecoration
import app.ui.applyItemDecoration

abstract class BaseEpoxyBottomSheetFragment<T : ViewBinding> : BaseBottomSheetFragment<T>() {

    /**
     * Built on first use and kept for the fragment's lifetime, so the same controller is
     * reattached whenever the view is recreated.
     */
    private val controller: MavericksEpoxyController by lazy { createController() }

    private var adapterObserver: RecyclerView.AdapterDataObserver? = null

    open fun isAdapterObserverEnabled(): Boolean = false

    abstract fun createController(): MavericksEpoxyController

    abstract fun getRecyclerView(): EpoxyRecyclerView?

    override fun onDestroyView() {
        // The controller outlives the view. Without removing the observer here, the next
        // onViewCreated would register a second one, and both would post rebuilds.
        adapterObserver?.let { controller.adapter.unregisterAdapterDataObserver(it) }
        adapterObserver = null
        getRecyclerView()?.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getRecyclerView()?.let {
            it.setController(controller)
            it.applyItemDecoration(CardGroupSpacingDecoration(it.resources.getDimensionPixelSize(R.dimen.spacing_between_card_groups)))
        }
        if (isAdapterObserverEnabled()) {
            adapterObserver = object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    // Defer to the next loop iteration so the rebuild does not run inside the current one
                    Handler(Looper.getMainLooper()).post {
                        invalidate()
                    }
                }
            }.also { controller.adapter.registerAdapterDataObserver(it) }
        }
    }

    override fun invalidate() {
        getRecyclerView()?.requestModelBuild()
    }

}
