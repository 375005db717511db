package recycler

import androidx.recyclerview.widget.RecyclerView

/** Makes [decoration] the list's only item decoration (a rebound list does not stack a second one). */
fun setItemDecoration(recyclerView: RecyclerView, decoration: RecyclerView.ItemDecoration) {
    while (recyclerView.itemDecorationCount > 0) {
        recyclerView.removeItemDecorationAt(0)
    }
    recyclerView.addItemDecoration(decoration)
}
