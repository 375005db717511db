/*
 * Carries optional search starting values through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order: four strings, then a 0/1
 * hemisphere marker with an optional name, then the two dates as serializables.
 */
package app.search

import android.os.Parcel
import android.os.Parcelable
import app.records.Hemisphere
import java.time.LocalDate

/** Optional starting values for a search; every field may be absent. */
data class Preset(
  val friendId: String? = null,
  val country: String? = null,
  val resortId: String? = null,
  val resortTitle: String? = null,
  val seasonHemisphere: Hemisphere? = null,
  val seasonStart: LocalDate? = null,
  val seasonEnd: LocalDate? = null
) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(friendId)
    dest.writeString(country)
    dest.writeString(resortId)
    dest.writeString(resortTitle)
    // A leading 0/1 marks whether a hemisphere follows.
    if (seasonHemisphere == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeString(seasonHemisphere.name)
    }
    // LocalDate is Serializable, so each date goes through writeSerializable, and createFromParcel
    // casts it back with a nullable cast.
    dest.writeSerializable(seasonStart)
    dest.writeSerializable(seasonEnd)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Preset> = object : Parcelable.Creator<Preset> {
      override fun createFromParcel(parcel: Parcel) =
          Preset(
              friendId = parcel.readString(),
              country = parcel.readString(),
              resortId = parcel.readString(),
              resortTitle = parcel.readString(),
              seasonHemisphere = if (parcel.readInt() == 0) {
                // Marker 0 means no name string was written, so nothing more is read for the
                // hemisphere before the dates.
                null
              } else {
                // The name was written with Enum.name, so valueOf restores the same constant, and
                // the !! relies on marker 1 always being followed by that string.
                Hemisphere.valueOf(parcel.readString()!!)
              },
              seasonStart = parcel.readSerializable() as LocalDate?,
              seasonEnd = parcel.readSerializable() as LocalDate?
          )

      override fun newArray(size: Int): Array<Preset?> = arrayOfNulls(size)
    }
  }
}
