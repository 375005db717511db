package swipe

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyTouchHelper

/**
 * Swiping for the rows of [targetModelClass] in an Epoxy list (the last step of Epoxy's swipe
 * builder): [movementFlags] are ItemTouchHelper's movement flags, whose second byte holds the swipe
 * directions (1028 = left only). [targetModelClasses] lists the same target class.
 */
class SwipeBuilder<U : EpoxyModel<*>>(
    private val movementFlags: Int,
    private val targetModelClass: Class<U>,
    private val recyclerView: RecyclerView,
    @Suppress("unused") private val targetModelClasses: List<Class<*>>,
) {
    /** Attaches the touch helper to the list; [callbacks] get the swipes of the target rows. */
    fun andCallbacks(callbacks: EpoxyTouchHelper.SwipeCallbacks<U>): ItemTouchHelper =
        EpoxyTouchHelper.initSwiping(recyclerView)
            .withDirections((movementFlags shr 8) and 0xFF)
            .withTarget(targetModelClass)
            .andCallbacks(callbacks)
}
