package app.dispatch5

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyTouchHelper
import com.zalmetix.slopes.ui.resorts.favorites.EditFavoritesFragment
import favorites.edit.ReorderStateUpdater

/**
 * Drag callbacks by kind: 8 is the favorites screen's vertical reordering, which moves the dragged
 * favorite from its old position to the new one in the edited order.
 */
class MultiTypeHandler(
    private val kind: Int,
    private val owner: Any,
) : EpoxyTouchHelper.DragCallbacks<EpoxyModel<*>>() {

    override fun onModelMoved(fromPosition: Int, toPosition: Int, modelBeingMoved: EpoxyModel<*>, itemView: View?) {
        when (kind) {
            8 -> (owner as EditFavoritesFragment).viewModel.dispatch(ReorderStateUpdater(fromPosition, toPosition, 0))
            else -> throw IllegalArgumentException("MultiTypeHandler kind $kind is not in the build")
        }
    }
}
