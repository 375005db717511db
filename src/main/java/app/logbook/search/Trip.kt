/*
 * Search filter for a trip, labelled "trip-" plus tripId; it parcels tripId then title, and
 * ModelCreator kind 2 reads them back in that order.
 */
package app.logbook.search

import android.os.Parcel
import android.os.Parcelable

data class Trip(
  val tripId: String,
  val title: String,
) : SearchFilter() {

  override val label: String
    get() = "trip-$tripId"

  override val text: String
    get() = title

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(tripId)
    dest.writeString(title)
  }

  companion object {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR: Parcelable.Creator<Trip> = ModelCreator(2) as Parcelable.Creator<Trip>
  }
}
