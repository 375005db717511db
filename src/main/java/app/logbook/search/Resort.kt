/*
 * Search filter for one resort: label is "resort-" plus resortId, text is the title and texts are
 * the keywords. It parcels three fields, which ModelCreator kind 0 reads back in the same order.
 */
package app.logbook.search

import android.os.Parcel
import android.os.Parcelable

data class Resort(
  val resortId: String,
  val title: String,
  val keywords: List<String>,
) : SearchFilter() {

  override val label: String
    get() = "resort-$resortId"

  override val text: String
    get() = title

  override val texts: List<String>
    get() = keywords

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(resortId)
    dest.writeString(title)
    dest.writeStringList(keywords)
  }

  companion object {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR: Parcelable.Creator<Resort> = ModelCreator(0) as Parcelable.Creator<Resort>
  }
}
