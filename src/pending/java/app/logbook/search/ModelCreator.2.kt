package app.logbook.search

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.core3.IntentResult
import app.core3.SenderRequest
import com.mapbox.maps.ImageHolder
import com.mapbox.maps.ScreenCoordinate
import credential.parcel.KeyCredential
import extras.ExtrasHolder
import gestures.GestureOptions
import linestyle.LineData
import motion.MotionMode
import parcels.CoordinateFactory
import requests.BasicOptions
import requests.CombinedRequest
import requests.JsonOptions
import requests.KeyOptions
import requests.PendingRequest
import requests.ProfileResult
import requests.TokenOptions
import widgets.ImageWidgetSettings
import java.util.Locale

// Parked kinds 3, 4, 5, 6, 7, 11, 12, 13, 14, 15, 16, 17 of ModelCreator (session 6, issue11; kinds 8, 9 and 10, the
// flexbox layout params and saved state, stand in ModelCreator.kt since session 30): no caller in the tree constructs
// them, or they wait for names no part supplies yet; verbatim, held under another name so it never clashes while it waits.
private class ModelCreatorRestL68(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    fun invoke(p1: Any?): Any? {
        return when (kind) {
    // The result code comes before the presence flag; a nonzero flag means an Intent follows.
    3 -> {
      val rcode = parcel.readInt()
      // Flag 0 gives a null Intent with nothing more to read.
      val data = if (parcel.readInt() != 0) Intent.CREATOR.createFromParcel(parcel) else null
      IntentResult(data, rcode)
    }
    4 -> {
      // The IntentSender must be present; the Intent after it may be null.
      val intentSender = parcel.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!
      SenderRequest(
        intentSender,
        parcel.readParcelable<Intent>(Intent::class.java.classLoader),
        parcel.readInt(),
        parcel.readInt()
      )
    }
    // Tagged-field format: a header gives the end position, and each field starts with an int
    // whose low 16 bits (taken by toChar) are the field id. Unknown ids are skipped, so newer
    // writers with extra fields still read.
    5 -> {
      var options: Bundle? = null
      val endPosition = CoordinateFactory.readHeader(parcel)
      while (parcel.dataPosition() < endPosition) {
        val rw = parcel.readInt()
        when (rw.toChar()) {
          2.toChar() -> options = CoordinateFactory.readBundle(parcel, rw)
          else -> CoordinateFactory.skipField(parcel, rw)
        }
      }
      // Checks that the loop stopped exactly at endPosition; a field that overran the declared
      // length is caught here instead of corrupting the next object.
      CoordinateFactory.checkEnd(parcel, endPosition)
      ExtrasHolder(options)
    }
    6 -> ImageWidgetSettings(
      parcel.readInt() != 0,
      parcel.readInt(),
      parcel.readFloat(),
      parcel.readFloat(),
      parcel.readFloat(),
      parcel.readFloat(),
      parcel.readFloat(),
      parcel.readFloat(),
      parcel.readInt() != 0,
      parcel.readInt() != 0,
      parcel.readInt() != 0,
      if (parcel.readInt() != 0) ImageHolder.CREATOR.createFromParcel(parcel) else null,
    )
    // Defaults are set first and then overwritten by the parcel.
    7 -> {
      val lineData = LineData(0)
      lineData.location = 255
      lineData.beginLineWidth = -2
      lineData.endLineWidth = -2
      lineData.borderColor = -2
      lineData.isVisible = true
      lineData.color = parcel.readInt()
      // Nullable fields go through readSerializable, so a null written as a serializable reads
      // back as null instead of failing the cast.
      lineData.width = parcel.readSerializable() as Int?
      lineData.gapWidth = parcel.readSerializable() as Int?
      lineData.offset = parcel.readSerializable() as Int?
      lineData.blur = parcel.readSerializable() as Int?
      lineData.opacity = parcel.readSerializable() as Int?
      lineData.gradient_ = parcel.readSerializable() as Int?
      lineData.fadeLength = parcel.readSerializable() as Int?
      lineData.location = parcel.readInt()
      lineData.dasharray = parcel.readString()
      lineData.beginLineWidth = parcel.readInt()
      lineData.endLineWidth = parcel.readInt()
      lineData.borderColor = parcel.readInt()
      lineData.borderWidth = parcel.readString()
      lineData.lineCap = parcel.readString()
      lineData.lineJoin = parcel.readInt()
      lineData.units = parcel.readSerializable() as Int?
      lineData.dasharrayScale = parcel.readSerializable() as Int?
      lineData.verticalOffset = parcel.readSerializable() as Int?
      lineData.scalingMethod = parcel.readSerializable() as Int?
      lineData.viewportDasharray = parcel.readSerializable() as Int?
      lineData.colorRampScalingFunction = parcel.readSerializable() as Int?
      lineData.horizontalOffset = parcel.readSerializable() as Int?
      lineData.dashOffset = parcel.readSerializable() as Int?
      lineData.gapOffset = parcel.readSerializable() as Int?
      lineData.blurOffset = parcel.readSerializable() as Int?
      lineData.isVisible = parcel.readSerializable() as Boolean?
      lineData.locale = parcel.readSerializable() as Locale?
      lineData.followPerspective = parcel.readSerializable() as Boolean?
      lineData.colorRamp = parcel.readSerializable() as Int?
      lineData
    }
    // MotionMode.valueOf throws on an unknown name or on null (through !!), so sender and receiver
    // must share the enum's constants.
    11 -> GestureOptions(
      parcel.readInt() != 0,
      parcel.readInt() != 0,
      parcel.readInt() != 0,
      parcel.readInt() != 0,
      parcel.readInt() != 0,
      MotionMode.valueOf(parcel.readString()!!),
      parcel.readInt() != 0,
      parcel.readInt() != 0,
      parcel.readInt() != 0,
      parcel.readSerializable() as ScreenCoordinate?,
      parcel.readInt() != 0,
      parcel.readInt() != 0,
      parcel.readInt() != 0,
      parcel.readInt() != 0,
      parcel.readInt() != 0,
      parcel.readFloat(),
      parcel.readInt() != 0,
    )
    // Fields absent from the parcel keep the defaults set below (null, false, 0), so senders may
    // omit any field.
    12 -> {
      val endPosition = CoordinateFactory.readHeader(parcel)
      var onSuccessAction: BasicOptions? = null
      var alert: TokenOptions? = null
      var onFailureAction: String? = null
      var showToast = false
      var timeout = 0
      var dismiss: KeyOptions? = null
      var collapse: JsonOptions? = null
      var currentTarget = false
      while (parcel.dataPosition() < endPosition) {
        val rw = parcel.readInt()
        when (rw.toChar()) {
          1.toChar() -> onSuccessAction =
            CoordinateFactory.readParcelable(parcel, rw, BasicOptions.CREATOR) as BasicOptions?
          2.toChar() -> alert =
            CoordinateFactory.readParcelable(parcel, rw, TokenOptions.CREATOR) as TokenOptions?
          3.toChar() -> onFailureAction = CoordinateFactory.readString(parcel, rw)
          // The raw header int rw is passed on, not just the id, because the readers need the
          // length it carries.
          4.toChar() -> showToast =
            CoordinateFactory.readBoolean(parcel, rw)
          5.toChar() -> timeout =
            CoordinateFactory.readInt(parcel, rw)
          6.toChar() -> dismiss =
            CoordinateFactory.readParcelable(parcel, rw, KeyOptions.CREATOR) as KeyOptions?
          7.toChar() -> collapse =
            CoordinateFactory.readParcelable(parcel, rw, JsonOptions.CREATOR) as JsonOptions?
          8.toChar() -> currentTarget =
            CoordinateFactory.readBoolean(parcel, rw)
          else -> CoordinateFactory.skipField(parcel, rw)
        }
      }
      CoordinateFactory.checkEnd(parcel, endPosition)
      CombinedRequest(
        onSuccessAction,
        alert,
        onFailureAction,
        showToast,
        timeout,
        dismiss,
        collapse,
        currentTarget
      )
    }
    13 -> {
      var shouldEndSession: PendingIntent? = null
      val endPosition = CoordinateFactory.readHeader(parcel)
      while (parcel.dataPosition() < endPosition) {
        val rw = parcel.readInt()
        when (rw.toChar()) {
          // Only id 1 is known; any other field is skipped.
          1.toChar() -> shouldEndSession =
            CoordinateFactory.readParcelable(parcel, rw, PendingIntent.CREATOR) as PendingIntent?
          else -> CoordinateFactory.skipField(parcel, rw)
        }
      }
      CoordinateFactory.checkEnd(parcel, endPosition)
      PendingRequest(shouldEndSession)
    }
    14 -> {
      var currentTarget = false
      var endSession: String? = null
      var pop: String? = null
      var end: String? = null
      var error = false
      var log = false
      var values: ArrayList<String>? = null
      val endPosition = CoordinateFactory.readHeader(parcel)
      while (parcel.dataPosition() < endPosition) {
        val rc = parcel.readInt()
        when (rc.toChar()) {
          1.toChar() -> currentTarget =
            CoordinateFactory.readBoolean(parcel, rc)
          2.toChar() -> endSession = CoordinateFactory.readString(parcel, rc)
          3.toChar() -> pop = CoordinateFactory.readString(parcel, rc)
          4.toChar() -> log = CoordinateFactory.readBoolean(parcel, rc)
          5.toChar() -> end = CoordinateFactory.readString(parcel, rc)
          // Id 6 holds a list, so it needs readStringList, unlike the single strings under ids 2,
          // 3 and 5.
          6.toChar() -> values = CoordinateFactory.readStringList(parcel, rc)
          7.toChar() -> error = CoordinateFactory.readBoolean(parcel, rc)
          else -> CoordinateFactory.skipField(parcel, rc)
        }
      }
      CoordinateFactory.checkEnd(parcel, endPosition)
      TokenOptions(currentTarget, endSession, pop, log, end, values, error)
    }
    15 -> {
      var endSession = false
      var showToast: String? = null
      val endPosition = CoordinateFactory.readHeader(parcel)
      while (parcel.dataPosition() < endPosition) {
        val rc = parcel.readInt()
        when (rc.toChar()) {
          1.toChar() -> endSession = CoordinateFactory.readBoolean(parcel, rc)
          2.toChar() -> showToast = CoordinateFactory.readString(parcel, rc)
          else -> CoordinateFactory.skipField(parcel, rc)
        }
      }
      CoordinateFactory.checkEnd(parcel, endPosition)
      // The constructor takes the string first even though it is field 2 on the wire.
      JsonOptions(showToast, endSession)
    }
    16 -> {
      var endSession = false
      var buffer: ByteArray? = null
      var app: String? = null
      val endPosition = CoordinateFactory.readHeader(parcel)
      while (parcel.dataPosition() < endPosition) {
        val rc = parcel.readInt()
        when (rc.toChar()) {
          1.toChar() -> endSession = CoordinateFactory.readBoolean(parcel, rc)
          2.toChar() -> buffer = CoordinateFactory.readByteArray(parcel, rc)
          3.toChar() -> app = CoordinateFactory.readString(parcel, rc)
          else -> CoordinateFactory.skipField(parcel, rc)
        }
      }
      CoordinateFactory.checkEnd(parcel, endPosition)
      KeyOptions(endSession, buffer, app)
    }
    17 -> {
      var endSession = false
      val endPosition = CoordinateFactory.readHeader(parcel)
      while (parcel.dataPosition() < endPosition) {
        val rc = parcel.readInt()
        when (rc.toChar()) {
          1.toChar() -> endSession = CoordinateFactory.readBoolean(parcel, rc)
          else -> CoordinateFactory.skipField(parcel, rc)
        }
      }
      CoordinateFactory.checkEnd(parcel, endPosition)
      BasicOptions(endSession)
    }
            else -> throw IllegalArgumentException()
        }
    }
}

// Parked kinds 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17 of ModelCreator (session 6, issue11): no caller in the tree constructs them, or they wait for
// names no part supplies yet; verbatim, held under another name so it never clashes while it waits.
private class ModelCreatorRestL60(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    fun invoke(p1: Any?): Any? {
        return when (kind) {
    3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17 -> throw IllegalArgumentException("ModelCreator kind ${kind} waits in ModelCreator.2.kt")
            else -> throw IllegalArgumentException()
        }
    }
}

// Parked kinds 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17 of ModelCreator (session 6, issue11): no caller in the tree constructs them, or they wait for
// names no part supplies yet; verbatim, held under another name so it never clashes while it waits.
private class ModelCreatorRestL60(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    fun invoke(p1: Any?): Any? {
        return when (kind) {
    3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17 -> throw IllegalArgumentException("ModelCreator kind ${kind} waits in ModelCreator.2.kt")
            else -> throw IllegalArgumentException()
        }
    }
}

// Parked kinds 3, 4, 5, 6, 7, 11, 12, 13, 14, 15, 16, 17 of ModelCreator (session 6, issue11): no caller in the tree constructs them, or they wait for
// names no part supplies yet; verbatim, held under another name so it never clashes while it waits.
private class ModelCreatorRestL34(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    fun invoke(p1: Any?): Any? {
        return when (kind) {
    3 -> arrayOfNulls<IntentResult>(size)
    4 -> arrayOfNulls<SenderRequest>(size)
    5 -> arrayOfNulls<ExtrasHolder>(size)
    6 -> arrayOfNulls<ImageWidgetSettings>(size)
    7 -> arrayOfNulls<LineData>(size)
    11 -> arrayOfNulls<GestureOptions>(size)
    12 -> arrayOfNulls<CombinedRequest>(size)
    13 -> arrayOfNulls<PendingRequest>(size)
    14 -> arrayOfNulls<TokenOptions>(size)
    15 -> arrayOfNulls<JsonOptions>(size)
    16 -> arrayOfNulls<KeyOptions>(size)
    17 -> arrayOfNulls<BasicOptions>(size)
            else -> throw IllegalArgumentException()
        }
    }
}

// The else branch(es) of ModelCreator, verbatim (session 6, issue11; they wait for names no part supplies):
/*
    else -> arrayOfNulls<ProfileResult>(size)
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
*/
