/*
 * Defines a sealed family of timeline edits, each holding the items it touched plus the whole
 * timeline as it was before the edit. Each of the five edits writes itself to a Parcel as fixed
 * fields followed by count-prefixed item lists, and reads them back in the same order. Two
 * withEdits extensions replay a list of edits in order. One rebuilds a sorted timeline with Empty
 * gap markers; the other updates MapData actions, cutting recorded locations down to each edit's
 * time window. Both match items to actions by actionId, so edits rely on ids staying stable.
 */
package com.zalmetix.slopes.ui.logbook.edit

import android.os.Parcel
import android.os.Parcelable
import com.zalmetix.slopes.data.ActionMappingData
import com.zalmetix.slopes.data.MapData
import com.zalmetix.slopes.data.TimelineItem
import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.util.replace
import com.zalmetix.slopes.vo.ActionType
import java.time.Instant

/**
 * Represents a single timeline edit operation.
 * Each edit also stores the timeline items as they were before it was applied.
 */
sealed class TimelineEdit : Parcelable {
    /** The full timeline state before this edit was applied. */
    abstract val previousItems: List<TimelineItem>

    /**
     * A time range was changed.
     * @property item The changed item.
     * @property originalStart The start time before the change.
     * @property originalEnd The end time before the change.
     * @property newStart The start time after the change.
     * @property newEnd The end time after the change.
     */
    data class TimeChange(
        val item: TimelineItem,
        val originalStart: Long,
        val originalEnd: Long,
        val newStart: Long,
        val newEnd: Long,
        override val previousItems: List<TimelineItem>,
    ) : TimelineEdit() {
        // Fields are written as item, four longs, a count, then the previous items;
        // createFromParcel must read them in exactly this order or every later value is misread.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(item, flags)
            parcel.writeLong(originalStart)
            parcel.writeLong(originalEnd)
            parcel.writeLong(newStart)
            parcel.writeLong(newEnd)
            // The count comes before the list so the reader knows how many items to read back.
            parcel.writeInt(previousItems.size)
            previousItems.forEach { parcel.writeParcelable(it, flags) }
        }

        // Zero tells the framework that the parcel holds no file descriptors or other special
        // objects.
        override fun describeContents(): Int = 0

        // Naming the companion CREATOR exposes it as the static Parcelable.Creator that the
        // framework looks up to rebuild this type.
        companion object CREATOR : Parcelable.Creator<TimeChange> {
            override fun createFromParcel(parcel: Parcel): TimeChange {
                // The !! throws NullPointerException if the parcel holds a null where the item
                // should be.
                val item = parcel.readParcelable<TimelineItem>(TimeChange::class.java.classLoader)!!
                val originalStart = parcel.readLong()
                val originalEnd = parcel.readLong()
                val newStart = parcel.readLong()
                val newEnd = parcel.readLong()
                val size = parcel.readInt()
                // Exactly `size` items are read, matching the count written before the list.
                val previousItems = (0 until size).map {
                    parcel.readParcelable<TimelineItem>(TimeChange::class.java.classLoader)
                } as List<TimelineItem>
                return TimeChange(item, originalStart, originalEnd, newStart, newEnd, previousItems)
            }

            override fun newArray(size: Int): Array<TimeChange?> = arrayOfNulls(size)
        }
    }

    /**
     * An item's type was changed.
     * @property originalItem The item before the change (BEFORE state).
     * @property newItem The item after the change (AFTER state).
     */
    data class TypeChange(
        val originalItem: TimelineItem,
        val newItem: TimelineItem,
        override val previousItems: List<TimelineItem>,
    ) : TimelineEdit() {
        /**
         * Order is original item, new item, count, previous items; the reader mirrors it.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(originalItem, flags)
            parcel.writeParcelable(newItem, flags)
            parcel.writeInt(previousItems.size)
            previousItems.forEach { parcel.writeParcelable(it, flags) }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<TypeChange> {
            override fun createFromParcel(parcel: Parcel): TypeChange {
                // Both items must be non-null in the parcel, or the !! throws.
                val originalItem = parcel.readParcelable<TimelineItem>(TypeChange::class.java.classLoader)!!
                val newItem = parcel.readParcelable<TimelineItem>(TypeChange::class.java.classLoader)!!
                val size = parcel.readInt()
                val previousItems = (0 until size).map {
                    parcel.readParcelable<TimelineItem>(TypeChange::class.java.classLoader)
                } as List<TimelineItem>
                return TypeChange(originalItem, newItem, previousItems)
            }

            override fun newArray(size: Int): Array<TypeChange?> = arrayOfNulls(size)
        }
    }

    /**
     * Items were deleted.
     * @property items The deleted items.
     */
    data class Deletion(
        val items: List<TimelineItem>,
        override val previousItems: List<TimelineItem>,
    ) : TimelineEdit() {
        /**
         * Two count-prefixed lists are written, deleted items first and previous items second.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(items.size)
            items.forEach { parcel.writeParcelable(it, flags) }
            parcel.writeInt(previousItems.size)
            previousItems.forEach { parcel.writeParcelable(it, flags) }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Deletion> {
            override fun createFromParcel(parcel: Parcel): Deletion {
                // Each list is read using its own count, so the two lists keep their separate
                // lengths.
                val itemsSize = parcel.readInt()
                val items = (0 until itemsSize).map {
                    parcel.readParcelable<TimelineItem>(Deletion::class.java.classLoader)
                } as List<TimelineItem>
                val previousSize = parcel.readInt()
                val previousItems = (0 until previousSize).map {
                    parcel.readParcelable<TimelineItem>(Deletion::class.java.classLoader)
                } as List<TimelineItem>
                return Deletion(items, previousItems)
            }

            override fun newArray(size: Int): Array<Deletion?> = arrayOfNulls(size)
        }
    }

    /**
     * An item was added.
     * @property item The added item (AFTER state).
     */
    data class Addition(
        val item: TimelineItem,
        override val previousItems: List<TimelineItem>,
    ) : TimelineEdit() {
        /**
         * Order is the added item, then the count and previous items.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(item, flags)
            parcel.writeInt(previousItems.size)
            previousItems.forEach { parcel.writeParcelable(it, flags) }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Addition> {
            override fun createFromParcel(parcel: Parcel): Addition {
                val item = parcel.readParcelable<TimelineItem>(Addition::class.java.classLoader)!!
                val size = parcel.readInt()
                val previousItems = (0 until size).map {
                    parcel.readParcelable<TimelineItem>(Addition::class.java.classLoader)
                } as List<TimelineItem>
                return Addition(item, previousItems)
            }

            override fun newArray(size: Int): Array<Addition?> = arrayOfNulls(size)
        }
    }

    /**
     * An item was split into two items.
     * @property originalItem The item before the split (BEFORE state).
     * @property shrunkItem The item after it was shrunk.
     * @property newItem The newly created item.
     */
    data class Split(
        val originalItem: TimelineItem,
        val shrunkItem: TimelineItem,
        val newItem: TimelineItem,
        override val previousItems: List<TimelineItem>,
    ) : TimelineEdit() {
        /**
         * Order is original, shrunk, new, then the count and previous items; createFromParcel
         * reads the same sequence.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(originalItem, flags)
            parcel.writeParcelable(shrunkItem, flags)
            parcel.writeParcelable(newItem, flags)
            parcel.writeInt(previousItems.size)
            previousItems.forEach { parcel.writeParcelable(it, flags) }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Split> {
            override fun createFromParcel(parcel: Parcel): Split {
                val originalItem = parcel.readParcelable<TimelineItem>(Split::class.java.classLoader)!!
                val shrunkItem = parcel.readParcelable<TimelineItem>(Split::class.java.classLoader)!!
                val newItem = parcel.readParcelable<TimelineItem>(Split::class.java.classLoader)!!
                val size = parcel.readInt()
                val previousItems = (0 until size).map {
                    parcel.readParcelable<TimelineItem>(Split::class.java.classLoader)
                } as List<TimelineItem>
                return Split(originalItem, shrunkItem, newItem, previousItems)
            }

            override fun newArray(size: Int): Array<Split?> = arrayOfNulls(size)
        }
    }
}

/**
 * Returns null when there are no edits, so callers can tell "nothing edited" apart from an edited
 * timeline. Otherwise the edits are applied one after another to a copy. The result is then sorted
 * by start, its old Empty markers are dropped, fresh MIDDLE gaps are inserted and START and END
 * markers are added.
 */
fun List<TimelineItem>.withEdits(edits: List<TimelineEdit>?): List<TimelineItem>? {
    if (edits.isNullOrEmpty()) return null
    val mutable = toMutableList()
    for (edit in edits) {
        when (edit) {
            is TimelineEdit.TimeChange -> {
                // The item is found by actionId and gets edit.newStart and edit.newEnd, not
                // edit.item's own times.
                mutable.replace({it.actionId == edit.item.actionId}) {
                    it.copyTime(edit.newStart, edit.newEnd)
                }
            }

            is TimelineEdit.Addition -> {
                // The added item goes at the end; the sort below moves it to its place in time.
                mutable.add(edit.item)
            }

            is TimelineEdit.Deletion -> {
                // Each deleted item removes the first entry with an equal actionId, and ids that
                // are not found are skipped. Because == is used, a null id matches the first entry
                // whose id is also null.
                edit.items.forEach { item ->
                    val toDelete = mutable.firstOrNull { it.actionId == item.actionId }
                    if (toDelete != null) {
                        mutable.remove(toDelete)
                    }
                }
            }

            is TimelineEdit.TypeChange -> {
                // The matched item is removed and the new item is appended, to be placed later by
                // the sort. If nothing matches, the new item is not added at all.
                val toReplace = mutable.firstOrNull { it.actionId == edit.originalItem.actionId }
                if (toReplace != null) {
                    mutable.remove(toReplace)
                    mutable.add(edit.newItem)
                }
            }

            is TimelineEdit.Split -> {
                // The original entry keeps its identity but takes the shrunk item's start and end;
                // the piece split off is appended separately.
                mutable.replace({it.actionId == edit.originalItem.actionId}) {
                    it.copyTime(edit.shrunkItem.startSecond, edit.shrunkItem.endSecond)
                }
                mutable.add(edit.newItem)
            }
        }
    }
    if (mutable.size > 1) {
        // Sorting by start is what makes the gap walk below correct, because it compares each item
        // with the one before it.
        mutable.sortBy { it.startSecond }
    }
    // Old Empty markers are removed so gaps are recomputed from scratch rather than duplicated.
    mutable.removeIf { it is TimelineItem.Empty }
    val iterator = mutable.listIterator()
    var last = 0L
    while (iterator.hasNext()) {
        val current = iterator.next()
        // A last of 0 means no item has been seen yet, so no gap goes before the first item.
        // Trace: for A at 100–200 and B at 250–300, A sets last to 200, then Empty(200, 250) is
        // inserted before B. A gap is added even when items touch or overlap.
        if (last != 0L) {
            // Stepping back and then adding puts the gap before the current item. The following
            // next() moves past the current item again, so the loop does not revisit it.
            iterator.previous()
            iterator.add(TimelineItem.Empty(
                startSecond = last,
                endSecond = current.startSecond,
                position = TimelineItem.Empty.Position.MIDDLE
            ))
            iterator.next()
        }
        // If an item ends at second 0, last stays 0 and no gap is added before the next item.
        last = current.endSecond
    }
    // The START and END markers have zero times and are added after the walk, so no gaps are
    // created around them.
    mutable.add(0, TimelineItem.Empty(startSecond = 0L, endSecond = 0L, position = TimelineItem.Empty.Position.START))
    mutable.add(TimelineItem.Empty(startSecond = 0L, endSecond = 0L, position = TimelineItem.Empty.Position.END))
    return mutable
}

/**
 * Only Lift maps to LIFT; every other kind, Empty included, counts as RUN.
 */
val TimelineItem.actionType: ActionType
    get() = when (this) {
        is TimelineItem.Lift -> ActionType.LIFT
        else -> ActionType.RUN
    }

/**
 * Returns null when no locations fall in the item's window, so actions are never built without
 * coordinates. A null actionId gives id 0 and the label "null". The bounds and center are left at
 * zero.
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

/**
 * Unlike the timeline version, this always returns a copy, even for an empty edit list. Location
 * windows include both ends and are compared in epoch seconds.
 */
fun MapData.withEdits(edits: List<TimelineEdit>): MapData {
    val mappableActions = mappableActions.toMutableList()
    for (edit in edits) {
        when (edit) {
            is TimelineEdit.TimeChange -> {
                val newItem = edit.item
                // The window here comes from edit.item's startSecond and endSecond rather than
                // from the newStart and newEnd fields.
                mappableActions.replace({it.id == newItem.actionId}) { original ->
                    // We'll try to see if we can narrow down based on existing locations first
                    val locations = locations.filter {
                        it.timestamp.epochSecond >= newItem.startSecond
                                && it.timestamp.epochSecond <= newItem.endSecond
                    }
                    // When no location falls in the new window, the old start and end coordinates
                    // are kept but the location list becomes empty.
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
                // Only the action type changes; coordinates and locations carry over. The entry is
                // appended and then placed by the final sort.
                val toReplace = mappableActions.firstOrNull { it.id == edit.originalItem.actionId }
                if (toReplace != null) {
                    mappableActions.remove(toReplace)
                    mappableActions.add(toReplace.copy(actionType = newItem.actionType))
                }
            }

            is TimelineEdit.Deletion -> {
                // Each deleted item removes the first action with a matching id; ids that are not
                // found are ignored.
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
                // The action is added only if some recorded location falls inside the new item's
                // window.
                val data = edit.item.toActionMappingData(locations)
                if (data != null) mappableActions.add(data)
            }

            is TimelineEdit.Split -> {
                // The local `locations` hides the MapData property of the same name from here on.
                var locations = locations.filter {
                    it.timestamp.epochSecond >= edit.shrunkItem.startSecond
                            && it.timestamp.epochSecond <= edit.shrunkItem.endSecond
                }
                // If the shrunk window holds no locations, the original action is removed instead
                // of being trimmed.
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
                // `this.locations` reaches the MapData property past the local variable, so the
                // new item's window is filtered from all recorded locations.
                locations = this.locations.filter {
                    it.timestamp.epochSecond >= edit.newItem.startSecond
                            && it.timestamp.epochSecond <= edit.newItem.endSecond
                }
                // The split-off action gets its id from newItem.actionId, or 0 when that is null,
                // and is skipped when its window has no locations.
                val new = edit.newItem.toActionMappingData(locations)
                if (new != null) mappableActions.add(new)
            }
        }

    }
    // Appended and replaced actions are put back in time order by start instant.
    mappableActions.sortBy { it.startInstant }
    return copy(
        mappableActions = mappableActions
    )
}
