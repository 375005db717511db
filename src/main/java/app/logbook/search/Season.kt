/*
 * Search filter for a season bounded by start and end epoch-day values; seasonId 42 gives the
 * label "season-42". It parcels five fields, and ModelCreator kind 1 reads them back in that
 * order, so both sides must change together.
 */
package app.logbook.search

import android.os.Parcel
import android.os.Parcelable

data class Season(
  val seasonId: Long,
  val title: String,
  val startEpochDay: Long,
  val endEpochDay: Long,
  val keywords: List<String>,
) : SearchFilter() {

  override val label: String
    get() = "season-$seasonId"

  override val text: String
    get() = title

  override val texts: List<String>
    get() = keywords

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeLong(seasonId)
    dest.writeString(title)
    dest.writeLong(startEpochDay)
    dest.writeLong(endEpochDay)
    dest.writeStringList(keywords)
  }

  companion object {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR: Parcelable.Creator<Season> = ModelCreator(1) as Parcelable.Creator<Season>
  }
}
