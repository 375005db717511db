/*
 * Tests an entry against the owner's current state. Kinds 0 and 1 compare an item's app with the
 * owner's current selection. Every other kind returns the timeline item's rate result for the
 * start and end epoch seconds of the owner's item.
 */
package app.logbook.timeline

import app.activity2.ActionMappingData
import app.activity2.TimelineItem

// Predicates over mapping data and timeline items, chosen by [kind].
class EntryFilter(
    val owner: MapHost,
    val kind: Int
) : (Any) -> Any {
    override fun invoke(action: Any): Any = when (kind) {
        0 -> run {
            val selected = (action as ActionMappingData).app
            val currentId = owner.selection.navigate()
            selected == currentId
        }
        1 -> run {
            val selected = action as TimelineItem
            val currentId = owner.selection.navigate()
            selected.app == currentId
        }
        else -> run {
            val selected = action as TimelineItem
            val currentItem = owner.item
            selected.rate(currentItem.startEpochSecond(), currentItem.endEpochSecond())
        }
    }
}
