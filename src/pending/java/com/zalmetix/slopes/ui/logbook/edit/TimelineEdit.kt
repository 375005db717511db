package com.zalmetix.slopes.ui.logbook.edit

import android.os.Parcel
import android.os.Parcelable
import com.zalmetix.slopes.data.TimelineItem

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
        // The write order here is the wire format. createFromParcel must read the same fields in
        // the same order, since a Parcel holds no field names.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(item, flags)
            parcel.writeLong(originalStart)
            parcel.writeLong(originalEnd)
            parcel.writeLong(newStart)
            parcel.writeLong(newEnd)
            parcel.writeInt(previousItems.size)
            // previousItems is written as a count followed by that many items. An empty list
            // writes only 0 and reads back as an empty list.
            previousItems.forEach { parcel.writeParcelable(it, flags) }
        }

        // Returning 0 means no file descriptors are written into the parcel.
        override fun describeContents(): Int = 0

        // The companion is named CREATOR so that Android finds it as the static CREATOR field when
        // it rebuilds a TimeChange.
        companion object CREATOR : Parcelable.Creator<TimeChange> {
            override fun createFromParcel(parcel: Parcel): TimeChange {
                // This class's loader is passed so the concrete TimelineItem class written by
                // writeParcelable can be found. The !! throws NullPointerException if a null item
                // was written.
                val item = parcel.readParcelable<TimelineItem>(TimeChange::class.java.classLoader)!!
                val originalStart = parcel.readLong()
                val originalEnd = parcel.readLong()
                val newStart = parcel.readLong()
                val newEnd = parcel.readLong()
                val size = parcel.readInt()
                // The count read just before sets how many items this loop reads. Reading it in a
                // different place would misalign every field after it.
                val previousItems = (0 until size).map {
                    parcel.readParcelable<TimelineItem>(TimeChange::class.java.classLoader)
                } as List<TimelineItem>
                return TimeChange(item, originalStart, originalEnd, newStart, newEnd, previousItems)
            }

            /**
             * Returns nulls only, as the Creator contract allows. Android fills the slots itself.
             */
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
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(originalItem, flags)
            parcel.writeParcelable(newItem, flags)
            parcel.writeInt(previousItems.size)
            previousItems.forEach { parcel.writeParcelable(it, flags) }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<TypeChange> {
            override fun createFromParcel(parcel: Parcel): TypeChange {
                // originalItem is read before newItem, as it was written.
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
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The two lists are written one after the other, each with its own count. The reader
            // relies on itemsSize to find where previousItems starts.
            parcel.writeInt(items.size)
            items.forEach { parcel.writeParcelable(it, flags) }
            parcel.writeInt(previousItems.size)
            previousItems.forEach { parcel.writeParcelable(it, flags) }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Deletion> {
            override fun createFromParcel(parcel: Parcel): Deletion {
                // items comes before previousItems here, matching writeToParcel.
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
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // All three items are written in a fixed order: original, then shrunk, then new. The
            // reader's order must match, or the shrunk and new items are swapped without any
            // error.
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
