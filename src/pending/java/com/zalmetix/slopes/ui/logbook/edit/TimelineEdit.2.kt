package com.zalmetix.slopes.ui.logbook.edit

import com.zalmetix.slopes.data.ActionMappingData
import com.zalmetix.slopes.data.MapData
import com.zalmetix.slopes.data.TimelineItem
import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.util.replace
import com.zalmetix.slopes.vo.ActionType
import java.time.Instant

fun List<TimelineItem>.withEdits(edits: List<TimelineEdit>?): List<TimelineItem>? {
    // Returns null on a null or empty edit list rather than the unchanged list.
    if (edits.isNullOrEmpty()) return null
    val mutable = toMutableList()
    // Edits are applied in list order, so a later edit sees the result of earlier ones, matched by
    // actionId.
    for (edit in edits) {
        when (edit) {
            is TimelineEdit.TimeChange -> {
                mutable.replace({it.actionId == edit.item.actionId}) {
                    it.copyTime(edit.newStart, edit.newEnd)
                }
            }

            is TimelineEdit.Addition -> {
                mutable.add(edit.item)
            }

            is TimelineEdit.Deletion -> {
                edit.items.forEach { item ->
                    val toDelete = mutable.firstOrNull { it.actionId == item.actionId }
                    if (toDelete != null) {
                        mutable.remove(toDelete)
                    }
                }
            }

            is TimelineEdit.TypeChange -> {
                // The new item is added only if the original is still present. A type change on an
                // already deleted item is ignored.
                val toReplace = mutable.firstOrNull { it.actionId == edit.originalItem.actionId }
                if (toReplace != null) {
                    mutable.remove(toReplace)
                    mutable.add(edit.newItem)
                }
            }

            is TimelineEdit.Split -> {
                // The original keeps its actionId and takes the shrunk item's times. The split-off
                // part is appended and placed later by the sort.
                mutable.replace({it.actionId == edit.originalItem.actionId}) {
                    it.copyTime(edit.shrunkItem.startSecond, edit.shrunkItem.endSecond)
                }
                mutable.add(edit.newItem)
            }
        }
    }
    if (mutable.size > 1) {
        mutable.sortBy { it.startSecond }
    }
    // Any Empty items already in the list are dropped first, so gaps are always rebuilt from
    // scratch and never duplicated.
    mutable.removeIf { it is TimelineItem.Empty }
    // Insert a MIDDLE gap between each adjacent pair, spanning from the previous item's end to the
    // current item's start. E.g. items 100-200 and 250-300 yield a gap of 200-250. The first item
    // is skipped because last is still 0.
    val iterator = mutable.listIterator()
    var last = 0L
    while (iterator.hasNext()) {
        val current = iterator.next()
        if (last != 0L) {
            // Step back so the gap is inserted before current. Then step forward past current
            // again so the next call to next() returns the following item.
            iterator.previous()
            iterator.add(TimelineItem.Empty(
                startSecond = last,
                endSecond = current.startSecond,
                position = TimelineItem.Empty.Position.MIDDLE
            ))
            iterator.next()
        }
        last = current.endSecond
    }
    // START and END markers always bracket the result and carry zero times. The list is returned
    // with them even when no real items remain.
    mutable.add(0, TimelineItem.Empty(startSecond = 0L, endSecond = 0L, position = TimelineItem.Empty.Position.START))
    mutable.add(TimelineItem.Empty(startSecond = 0L, endSecond = 0L, position = TimelineItem.Empty.Position.END))
    return mutable
}

/**
 * Every type other than Lift counts as a run.
 */
val TimelineItem.actionType: ActionType
    get() = when (this) {
        is TimelineItem.Lift -> ActionType.LIFT
        else -> ActionType.RUN
    }

/**
 * Returns null when no locations fall in the item's range, so callers skip mapping it. The bounds
 * and center are left at zero.
 */
fun TimelineItem.toActionMappingData(locations: List<Location>): ActionMappingData? {
    return if (locations.isNotEmpty()) ActionMappingData(
        id = actionId ?: 0L,
        label = actionId.toString(),
        actionType = actionType,
        startCoordinate = locations.first().coordinate,
        endCoordinate = locations.last().coordinate,
        locations = locations,
        center = LocationCoordinate2D(0.0, 0.0),
        minLat = 0.0,
        minLon = 0.0,
        maxLat = 0.0,
        maxLon = 0.0,
        startInstant = Instant.ofEpochSecond(startSecond),
        endInstant = Instant.ofEpochSecond(endSecond)
    ) else null
}

fun MapData.withEdits(edits: List<TimelineEdit>): MapData {
    val mappableActions = mappableActions.toMutableList()
    for (edit in edits) {
        when (edit) {
            is TimelineEdit.TimeChange -> {
                val newItem = edit.item
                mappableActions.replace({it.id == newItem.actionId}) { original ->
                    // We'll try to see if we can narrow down based on existing locations first
                    val locations = locations.filter {
                        it.timestamp.epochSecond >= newItem.startSecond
                                && it.timestamp.epochSecond <= newItem.endSecond
                    }
                    // With no matching locations the old start and end coordinates are kept, but
                    // the location list becomes empty.
                    if (locations.isNotEmpty()) {
                        original.copy(
                            startCoordinate = locations.first().coordinate,
                            endCoordinate = locations.last().coordinate,
                            locations = locations,
                            startInstant = Instant.ofEpochSecond(newItem.startSecond),
                            endInstant = Instant.ofEpochSecond(newItem.endSecond)
                        )
                    } else {
                        original.copy(
                            locations = locations,
                            startInstant = Instant.ofEpochSecond(newItem.startSecond),
                            endInstant = Instant.ofEpochSecond(newItem.endSecond)
                        )
                    }

                }
            }

            is TimelineEdit.TypeChange -> {
                val newItem = edit.newItem
                val toReplace = mappableActions.firstOrNull { it.id == edit.originalItem.actionId }
                if (toReplace != null) {
                    mappableActions.remove(toReplace)
                    // The replacement is appended at the end. The final sort by startInstant
                    // restores the order.
                    mappableActions.add(toReplace.copy(actionType = newItem.actionType))
                }
            }

            is TimelineEdit.Deletion -> {
                edit.items.forEach { item ->
                    val toDelete = mappableActions.firstOrNull { it.id == item.actionId }
                    if (toDelete != null) {
                        toDelete.let {
                            mappableActions.remove(toDelete)
                        }
                    }
                }
            }

            is TimelineEdit.Addition -> {
                // We'll try to see if we can narrow down based on existing locations first
                val locations = locations.filter {
                    it.timestamp.epochSecond >= edit.item.startSecond
                            && it.timestamp.epochSecond <= edit.item.endSecond
                }
                val data = edit.item.toActionMappingData(locations)
                if (data != null) mappableActions.add(data)
            }

            is TimelineEdit.Split -> {
                var locations = locations.filter {
                    it.timestamp.epochSecond >= edit.shrunkItem.startSecond
                            && it.timestamp.epochSecond <= edit.shrunkItem.endSecond
                }
                // If the shrunk range has no locations, the original action is removed from the
                // map instead of being left without points.
                if (locations.isEmpty()) {
                    val toDelete = mappableActions.firstOrNull { it.id == edit.originalItem.actionId  }
                    if (toDelete != null) {
                        toDelete.let {
                            mappableActions.remove(toDelete)
                        }
                    }
                } else {
                    mappableActions.replace({it.id == edit.originalItem.actionId}) {
                        it.copy(
                            startCoordinate = locations.first().coordinate,
                            endCoordinate = locations.last().coordinate,
                            locations = locations,
                            startInstant = Instant.ofEpochSecond(edit.shrunkItem.startSecond),
                            endInstant = Instant.ofEpochSecond(edit.shrunkItem.endSecond)
                        )
                    }
                }
                // Filters this.locations again, because the local locations now holds the shrunk
                // range.
                locations = this.locations.filter {
                    it.timestamp.epochSecond >= edit.newItem.startSecond
                            && it.timestamp.epochSecond <= edit.newItem.endSecond
                }
                val new = edit.newItem.toActionMappingData(locations)
                if (new != null) mappableActions.add(new)
            }
        }

    }
    // Sorting keeps actions in time order after the appends above.
    mappableActions.sortBy { it.startInstant }
    return copy(
        mappableActions = mappableActions
    )
}
