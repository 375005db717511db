package app.logbook.search

import android.os.Parcel
import android.os.Parcelable

/**
 * One Parcelable.Creator shared by many types; kind selects which type newArray and
 * createFromParcel handle, so each kind must match the number passed by that type's CREATOR.
 */
class ModelCreator(val kind: Int) : Parcelable.Creator<Any> {

  /**
   * Any kind above 17 waits in ModelCreator.2.kt, as in createFromParcel.
   */
  override fun newArray(size: Int): Array<out Any?> = when (kind) {
    0 -> arrayOfNulls<Resort>(size)
    1 -> arrayOfNulls<Season>(size)
    2 -> arrayOfNulls<Trip>(size)
    3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17 -> throw IllegalArgumentException("ModelCreator kind ${kind} waits in ModelCreator.2.kt")
    else -> throw IllegalArgumentException("ModelCreator kind ${kind} waits in ModelCreator.2.kt")
  }

  /**
   * Each branch must read fields in exactly the order and with exactly the types the matching
   * writer used; a Parcel has no field names, so any mismatch shifts every later read.
   */
  override fun createFromParcel(parcel: Parcel): Any = when (kind) {
    0 -> {
      // The !! makes a null string or list throw, so Resort.writeToParcel must never write nulls
      // here.
      val resortId = parcel.readString()!!
      val title = parcel.readString()!!
      val keywords = parcel.createStringArrayList()!!
      Resort(resortId, title, keywords)
    }
    1 -> {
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
    3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17 -> throw IllegalArgumentException("ModelCreator kind ${kind} waits in ModelCreator.2.kt")
    else -> throw IllegalArgumentException("ModelCreator kind ${kind} waits in ModelCreator.2.kt")
  }
}
