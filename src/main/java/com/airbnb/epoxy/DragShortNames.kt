package com.airbnb.epoxy

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Dragging set up on an Epoxy list (the fields EpoxyTouchHelper's drag builder collects) under the
 * short name the favorites screen builds it by: [movementFlags] are ItemTouchHelper's movement flags
 * (196611 = drag up and down, no swipe); only rows of [targetModelClasses] can be dragged.
 */
class K_2(
    @JvmField val controller: EpoxyController,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val movementFlags: Int,
    @JvmField val targetModelClasses: List<Class<*>>,
)

/**
 * The touch callback for a drag set up by [K_2] (what EpoxyTouchHelper's drag builder hands
 * ItemTouchHelper): a row is draggable when its model is one of the target classes and [callbacks]
 * allow it; moves and drag start/end go to [callbacks].
 */
@Suppress("UNCHECKED_CAST")
class J_2(
    private val builder: K_2,
    controller: EpoxyController,
    private val callbacks: EpoxyTouchHelper.DragCallbacks<EpoxyModel<*>>,
) : EpoxyModelTouchCallback<EpoxyModel<*>>(controller, EpoxyModel::class.java) {

    override fun getMovementFlagsForModel(model: EpoxyModel<*>, adapterPosition: Int): Int = builder.movementFlags

    override fun isTouchableModel(model: EpoxyModel<*>): Boolean =
        builder.targetModelClasses.any { it.isInstance(model) } && callbacks.isDragEnabledForModel(model)

    override fun onDragStarted(model: EpoxyModel<*>, itemView: View, adapterPosition: Int) {
        callbacks.onDragStarted(model, itemView, adapterPosition)
    }

    override fun onDragReleased(model: EpoxyModel<*>, itemView: View) {
        callbacks.onDragReleased(model, itemView)
    }

    override fun onModelMoved(fromPosition: Int, toPosition: Int, modelBeingMoved: EpoxyModel<*>, itemView: View) {
        callbacks.onModelMoved(fromPosition, toPosition, modelBeingMoved, itemView)
    }

    override fun clearView(model: EpoxyModel<*>, itemView: View) {
        callbacks.clearView(model, itemView)
    }
}
