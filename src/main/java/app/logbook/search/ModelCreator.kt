/*
 * Maps a small integer kind to one Parcelable type and rebuilds instances of that type from a
 * Parcel, so several classes can share one creator class. Each companion CREATOR builds it with
 * its own kind and casts it to a typed Parcelable.Creator; the Parcel framework then calls
 * createFromParcel once per instance and newArray for typed arrays. Kinds 0, 1, 2, 8, 9 and 10 are
 * handled, and every other kind throws IllegalArgumentException from both methods. Each branch
 * must read fields in exactly the order its writer emits them.
 */
package app.logbook.search

import android.os.Parcel
import android.os.Parcelable
import android.view.ViewGroup
import app.flexbox.FlexItemMarginLayoutParams
import app.flexbox.FlexItemRecyclerLayoutParams
import app.flexbox.SavedState

/**
 * kind is fixed at construction and picks the branch in both methods; the unchecked cast at each
 * CREATOR is only sound when the kind matches that class.
 */
class ModelCreator(val kind: Int) : Parcelable.Creator<Any> {

  /**
   * Any kind above 17 throws, as in createFromParcel.
   */
  override fun newArray(size: Int): Array<out Any?> = when (kind) {
    // The array's runtime element type follows the kind, e.g. kind 0 with size 3 gives three nulls
    // in an Array<Resort?>.
    0 -> arrayOfNulls<Resort>(size)
    1 -> arrayOfNulls<Season>(size)
    2 -> arrayOfNulls<Trip>(size)
    8 -> arrayOfNulls<FlexItemMarginLayoutParams>(size)
    9 -> arrayOfNulls<FlexItemRecyclerLayoutParams>(size)
    10 -> arrayOfNulls<SavedState>(size)
    3, 4, 5, 6, 7, 11, 12, 13, 14, 15, 16, 17 -> throw IllegalArgumentException("ModelCreator has no kind ${kind}")
    else -> throw IllegalArgumentException("ModelCreator has no kind ${kind}")
  }

  override fun createFromParcel(parcel: Parcel): Any = when (kind) {
    0 -> {
      // Reads resortId, title and keywords in the order Resort.writeToParcel writes them; the !!
      // turns a null string or list in the parcel into a NullPointerException.
      val resortId = parcel.readString()!!
      val title = parcel.readString()!!
      val keywords = parcel.createStringArrayList()!!
      Resort(resortId, title, keywords)
    }
    1 -> {
      // Order is long, string, long, long, list, matching Season.writeToParcel field for field.
      val seasonId = parcel.readLong()
      val title = parcel.readString()!!
      val startEpochDay = parcel.readLong()
      val endEpochDay = parcel.readLong()
      val keywords = parcel.createStringArrayList()!!
      Season(seasonId, title, startEpochDay, endEpochDay, keywords)
    }
    2 -> {
      val tripId = parcel.readString()!!
      val title = parcel.readString()!!
      Trip(tripId, title)
    }
    8 -> {
      // Defaults are set first, then each one is replaced by a parcel value; the stream holds
      // order, flexGrow, flexShrink, alignSelf, flexBasisPercent, min and max sizes, a wrapBefore
      // byte, four margins, height and width.
      val line = FlexItemMarginLayoutParams(0, 0)
      line.order = 1
      line.flexGrow = 0.0f
      line.flexShrink = 1.0f
      line.alignSelf = -1
      line.flexBasisPercent = -1.0f
      line.minWidth = -1
      line.minHeight = -1
      line.maxWidth = 16777215
      line.maxHeight = 16777215
      line.order = parcel.readInt()
      line.flexGrow = parcel.readFloat()
      line.flexShrink = parcel.readFloat()
      line.alignSelf = parcel.readInt()
      line.flexBasisPercent = parcel.readFloat()
      line.minWidth = parcel.readInt()
      line.minHeight = parcel.readInt()
      line.maxWidth = parcel.readInt()
      line.maxHeight = parcel.readInt()
      // Any nonzero byte, such as 1 or -1, gives true.
      line.wrapBefore = parcel.readByte() != 0.toByte()
      line.bottomMargin = parcel.readInt()
      line.leftMargin = parcel.readInt()
      line.rightMargin = parcel.readInt()
      line.topMargin = parcel.readInt()
      line.height = parcel.readInt()
      line.width = parcel.readInt()
      line
    }
    9 -> {
      val partition = FlexItemRecyclerLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      partition.flexGrow = 0.0f
      partition.flexShrink = 1.0f
      partition.alignSelf = -1
      partition.flexBasisPercent = -1.0f
      partition.maxWidth = 16777215
      partition.maxHeight = 16777215
      // Unlike kind 8, no order int is read here, so this stream starts with the flexGrow float.
      partition.flexGrow = parcel.readFloat()
      partition.flexShrink = parcel.readFloat()
      partition.alignSelf = parcel.readInt()
      partition.flexBasisPercent = parcel.readFloat()
      partition.minWidth = parcel.readInt()
      partition.minHeight = parcel.readInt()
      partition.maxWidth = parcel.readInt()
      partition.maxHeight = parcel.readInt()
      partition.wrapBefore = parcel.readByte() != 0.toByte()
      partition.bottomMargin = parcel.readInt()
      partition.leftMargin = parcel.readInt()
      partition.rightMargin = parcel.readInt()
      partition.topMargin = parcel.readInt()
      partition.height = parcel.readInt()
      partition.width = parcel.readInt()
      partition
    }
    10 -> {
      val position = SavedState()
      // Two ints in sequence: anchor position, then anchor offset.
      position.anchorPosition = parcel.readInt()
      position.anchorOffset = parcel.readInt()
      position
    }
    3, 4, 5, 6, 7, 11, 12, 13, 14, 15, 16, 17 -> throw IllegalArgumentException("ModelCreator has no kind ${kind}")
    else -> throw IllegalArgumentException("ModelCreator has no kind ${kind}")
  }
}
