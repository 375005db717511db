package app.recording4

import android.os.Parcel
import android.os.Parcelable
import app.parcel.SharedParcelCreator

data class CompleteRecordingArgs(val activityId: String) : Parcelable {
  override fun describeContents(): Int = 0

  /**
   * Only activityId is written, so CREATOR must read back exactly one string.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(activityId)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<*> = SharedParcelCreator(25)
  }
}
