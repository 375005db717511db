/*
 * Carries one activity id between components as a Parcelable, written as a single string and read
 * back from it.
 */
package app.recording4

import android.os.Parcel
import android.os.Parcelable

data class CompleteRecordingArgs(val activityId: String) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(activityId)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CompleteRecordingArgs> = object : Parcelable.Creator<CompleteRecordingArgs> {
      // Throws if the parcel yields null where the id was expected.
      override fun createFromParcel(source: Parcel): CompleteRecordingArgs = CompleteRecordingArgs(source.readString()!!)

      override fun newArray(size: Int): Array<CompleteRecordingArgs?> = arrayOfNulls(size)
    }
  }
}
