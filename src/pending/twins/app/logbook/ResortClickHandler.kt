/*
 * Handles a click on a resort row by running StateReducer against the fragment's view-model state
 * with the clicked row's model id.
 */
package app.logbook

import android.view.View
import app.epoxy.carousel.ViewBindingHolder
import app.flow.suspend.ViewModelUtils
import com.airbnb.epoxy.g0
import com.zalmetix.slopes.ui.epoxy.SquareImageTwoLineItem_

class ResortClickHandler(private val fragment: SelectResortDialogFragment, private val kind: Int) :
    g0<SquareImageTwoLineItem_, ViewBindingHolder> {
    override fun c(model: SquareImageTwoLineItem_, parentView: ViewBindingHolder, clickedView: View) {
        // Every branch passes the same code 2, fragment and model id. The kind set by
        // ResortListBuilder (0 current, 1 visited, 2 online) therefore does not change what
        // happens on click.
        when (kind) {
            0 -> {
                val modelId = model.modelId()
                ViewModelUtils.withState(fragment.viewModel, StateReducer(2, fragment, modelId))
            }
            1 -> {
                val modelId = model.modelId()
                ViewModelUtils.withState(fragment.viewModel, StateReducer(2, fragment, modelId))
            }
            else -> {
                val modelId = model.modelId()
                ViewModelUtils.withState(fragment.viewModel, StateReducer(2, fragment, modelId))
            }
        }
    }
}
