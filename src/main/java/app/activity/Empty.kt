package app.activity

import android.os.Parcel
import android.os.Parcelable

/**
 * An empty section of an activity at the given [position].
 *
 * @property actionId the id of this action, or null if it has none
 * @property startSecond the start second of this section in the activity
 * @property endSecond the end second of this section in the activity
 */
data class Empty(
    override val actionId: Long?,
    override val startSecond: Long,
    override val endSecond: Long,
    val position: Position
) : Action() {

    override fun copy() =
        Empty(actionId, startSecond, endSecond, position)

    override fun describeContents() = 0

    /**
     * A null actionId is written as flag 0 alone. Otherwise flag 1 is written, followed by the
     * long. Readers must check the flag before reading the long.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (actionId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(actionId)
        }
        dest.writeLong(startSecond)
        dest.writeLong(endSecond)
        // Position is stored by enum name, so the reader must resolve the same constant names.
        dest.writeString(position.name)
    }

    override fun withBounds(startSecond: Long, endSecond: Long) =
        copy(startSecond = startSecond, endSecond = endSecond)

    companion object {
        // The argument 1 must stay distinct from the one Climb passes.
        @JvmField
        val CREATOR: Parcelable.Creator<Empty> = SegmentParcelCreator(1)
    }
}
