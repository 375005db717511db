package touch

import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyTouchHelper

/** The same builder under the name the favorites screen gives it. */
typealias SwipeTouchBuilder = SwipeBuilder

/**
 * Swiping for the rows of an Epoxy list: [movementFlags] are ItemTouchHelper's movement flags (the
 * swipe directions in their second byte, e.g. 1028 = swipe left only). The screens pass a third
 * argument that nothing here reads.
 */
class SwipeBuilder(
    private val recyclerView: RecyclerView,
    private val movementFlags: Int,
    @Suppress("UNUSED_PARAMETER") unused: Int,
) {
    /** Only rows of [targetModelClass] can be swiped; andCallbacks then attaches the touch helper. */
    fun <U : EpoxyModel<*>> withTarget(targetModelClass: Class<U>): EpoxyTouchHelper.SwipeBuilder3<U> =
        EpoxyTouchHelper.initSwiping(recyclerView)
            .withDirections((movementFlags shr 8) and 0xFF)
            .withTarget(targetModelClass)
}
