/*
 * Holds a latitude and longitude that can travel in a Parcel. It writes two doubles, and reading
 * goes through the shared ParcelCreator with id 0.
 */
package app.search

import android.os.Parcel
import android.os.Parcelable

public data class Center(
  public val latitude: Double,
  public val longitude: Double,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeDouble(latitude)
    dest.writeDouble(longitude)
  }

  public companion object {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    public val CREATOR: Parcelable.Creator<Center> = ParcelCreator(0) as Parcelable.Creator<Center>
  }
}
