package app.ui

import androidx.recyclerview.widget.RecyclerView

/**
 * Adds [decoration] to the list in place of any decoration of the same class it already has, so
 * applying a spacing again (a recreated view over a kept list) does not add the spacing twice,
 * while decorations of other kinds stay.
 */
fun RecyclerView.applyItemDecoration(decoration: RecyclerView.ItemDecoration) {
    for (i in itemDecorationCount - 1 downTo 0) {
        if (getItemDecorationAt(i).javaClass == decoration.javaClass) {
            removeItemDecorationAt(i)
        }
    }
    addItemDecoration(decoration)
}
