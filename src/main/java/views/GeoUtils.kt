/*
 * Forwards an item decoration to the RecyclerView's own addItemDecoration method.
 */
package views

import androidx.recyclerview.widget.RecyclerView

object GeoUtils {
    fun addDecoration(recyclerView: RecyclerView, decoration: RecyclerView.ItemDecoration) =
        recyclerView.addItemDecoration(decoration)
}
