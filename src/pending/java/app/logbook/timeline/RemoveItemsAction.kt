/*
 * Removes item views from the timeline editor strip and reports the removal to the edit listener
 * as a Deletion. The kind picks the range: 0 removes just the given item, 1 removes it and every
 * child before it, and any other kind removes it and every child after it. Ranged removals skip
 * children whose timeline item is an EmptyAction. Each path snapshots the current items first,
 * then removes, refreshes with updateItems, and finally passes the removed timeline items with
 * that snapshot to the listener, if one is set.
 */
package app.logbook.timeline

import app.activity2.EmptyAction
import com.zalmetix.slopes.ui.logbook.edit.TimelineEditorFragment
import com.zalmetix.slopes.ui.logbook.edit.TimelineEditorScrollView
import com.google.android.gms.internal.measurement.h2_2

class RemoveItemsAction(
    val view: TimelineEditorScrollView,
    val item: TimelineActionView,
    val kind: Int
) : Function0<Any?> {

  override fun invoke(): Any? {
    when(kind) {
      0 -> {
        // Remove only this item.
        val beforeChildren = view.currentItems()
        view.removeItem(item)
        view.updateItems()
        view.editListener?.let { listener ->
          val deletion = Deletion(listOf(item.timelineItem), beforeChildren)
          (listener as TimelineEditorFragment).addTimelineEdit(deletion)
        }
        return Unit
      }
      1 -> {
        // Remove this item and every item before it.
        val beforeChildren = view.currentItems()
        val items = ArrayList<TimelineActionView>()
        val binding = view.binding
        // indexOfChild gives -1 when the item is not in the layout. Kind 1 then collects nothing,
        // yet it still refreshes and reports an empty Deletion.
        val index = binding.itemsLayout.indexOfChild(item)
        if(index >= 0)
          (0 .. index).forEach {
            val removeItem = h2_2.y(binding.itemsLayout, it) as TimelineActionView
            if(removeItem.timelineItem !is EmptyAction)
              items.add(removeItem)
          }
        // Removal waits until collection ends, so the child indices read above stay valid.
        items.forEach { view.removeItem(it) }
        view.updateItems()
        view.editListener?.let { listener ->
          val deletion = Deletion(items.map { it.timelineItem }, beforeChildren)
          (listener as TimelineEditorFragment).addTimelineEdit(deletion)
        }
        return Unit
      }
      else -> {
        // Remove this item and every item after it.
        val beforeChildren = view.currentItems()
        val items = ArrayList<TimelineActionView>()
        val itemsLayout = view.binding.itemsLayout
        val index = itemsLayout.indexOfChild(item)
        if(index >= 0) {
          val childCount = itemsLayout.childCount
          (index until childCount).forEach {
            val removeItem = h2_2.y(itemsLayout, it) as TimelineActionView
            if(removeItem.timelineItem !is EmptyAction)
              items.add(removeItem)
          }
          items.forEach { view.removeItem(it) }
          view.updateItems()
          view.editListener?.let { listener ->
            val deletion = Deletion(items.map { it.timelineItem }, beforeChildren)
            (listener as TimelineEditorFragment).addTimelineEdit(deletion)
          }
        }
        return Unit
      }
    }
  }
}
