package app.logbook.search

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.core3.IntentResult
import app.core3.SenderRequest
import boxlayout.ChildLayoutParams
import boxlayout.ItemLayoutParams
import boxlayout.PositionState
import credential.parcel.KeyCredential
import extras.ExtrasHolder
import gestures.GestureOptions
import linestyle.LineData
import parcels.CoordinateFactory
import requests.BasicOptions
import requests.CombinedRequest
import requests.JsonOptions
import requests.KeyOptions
import requests.PendingRequest
import requests.ProfileResult
import requests.TokenOptions
import widgets.ImageWidgetSettings

/**
 * One Parcelable.Creator shared by many types; kind selects which type newArray and
 * createFromParcel handle, so each kind must match the number passed by that type's CREATOR.
 */
class ModelCreator(val kind: Int) : Parcelable.Creator<Any> {

  /**
   * Any kind above 17 falls through to ProfileResult, matching createFromParcel's else branch.
   */
  override fun newArray(size: Int): Array<out Any?> = when (kind) {
    0 -> arrayOfNulls<Resort>(size)
    1 -> arrayOfNulls<Season>(size)
    2 -> arrayOfNulls<Trip>(size)
    3 -> arrayOfNulls<IntentResult>(size)
    4 -> arrayOfNulls<SenderRequest>(size)
    5 -> arrayOfNulls<ExtrasHolder>(size)
    6 -> arrayOfNulls<ImageWidgetSettings>(size)
    7 -> arrayOfNulls<LineData>(size)
    8 -> arrayOfNulls<ItemLayoutParams>(size)
    9 -> arrayOfNulls<ChildLayoutParams>(size)
    10 -> arrayOfNulls<PositionState>(size)
    11 -> arrayOfNulls<GestureOptions>(size)
    12 -> arrayOfNulls<CombinedRequest>(size)
    13 -> arrayOfNulls<PendingRequest>(size)
    14 -> arrayOfNulls<TokenOptions>(size)
    15 -> arrayOfNulls<JsonOptions>(size)
    16 -> arrayOfNulls<KeyOptions>(size)
    17 -> arrayOfNulls<BasicOptions>(size)
    else -> arrayOfNulls<ProfileResult>(size)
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
    else -> {
      var currentTarget: String? = null
      var providerError: String? = null
      var error: String? = null
      var result: String? = null
      var buffer: Uri? = null
      var pop: String? = null
      var buffer_: String? = null
      var app: String? = null
      var endSession: KeyCredential? = null
      val endPosition = CoordinateFactory.readHeader(parcel)
      while (parcel.dataPosition() < endPosition) {
        val rc = parcel.readInt()
        when (rc.toChar()) {
          1.toChar() -> currentTarget = CoordinateFactory.readString(parcel, rc)
          2.toChar() -> providerError = CoordinateFactory.readString(parcel, rc)
          3.toChar() -> error = CoordinateFactory.readString(parcel, rc)
          4.toChar() -> result = CoordinateFactory.readString(parcel, rc)
          5.toChar() -> buffer = CoordinateFactory.readParcelable(parcel, rc, Uri.CREATOR) as Uri?
          6.toChar() -> pop = CoordinateFactory.readString(parcel, rc)
          7.toChar() -> buffer_ = CoordinateFactory.readString(parcel, rc)
          8.toChar() -> app = CoordinateFactory.readString(parcel, rc)
          9.toChar() -> endSession = CoordinateFactory.readParcelable(parcel, rc, KeyCredential.CREATOR) as KeyCredential?
          else -> CoordinateFactory.skipField(parcel, rc)
        }
      }
      CoordinateFactory.checkEnd(parcel, endPosition)
      ProfileResult(
        currentTarget,
        providerError,
        error,
        result,
        buffer,
        pop,
        buffer_,
        app,
        endSession
      )
    }
  }
}
