/*
 * Rebuilds objects from an Android Parcel, choosing the type by the receiver's id and reading from
 * its parcel. The rest and rest4 functions decode one object for each kind, and rest3 and rest5
 * allocate a typed array of nulls whose length is the receiver's size, the two halves a Parcelable
 * creator needs. Three wire layouts appear: plain sequential reads, a storage code that picks
 * inline proto bytes or shared memory, and header-tagged fields read through ActivityFactory. Each
 * branch must read values in exactly the order the writer put them, because a Parcel has only one
 * read position.
 */
package app.search
import activity.IntentResult
import activity.IntentSenderData
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import androidx.health.platform.client.permission.Permission
import androidx.health.platform.client.proto.C0_2
import androidx.health.platform.client.proto.K0_2
import androidx.health.platform.client.proto.O0_2
import androidx.health.platform.client.proto.Q0_2
import androidx.health.platform.client.proto.S0
import androidx.health.platform.client.proto.T0
import app.map.annotation.ProtoParserFunction
import app.health.parcel.DataProtoParcelA
import app.health.parcel.DataProtoParcelB
import app.health.parcel.PermissionRequest
import app.health.parcel2.ProtoRecordParcel
import app.health.parcel2.ProtoSampleParcel
import app.resort2.DayCard
import app.resort2.FriendCard
import app.resort2.LifetimeCard
import app.resort2.SeasonCard
import app.resort2.ShareArgs
import app.resort2.ShareCard
import app.resort2.TripCard
import app.friends.IxdaRiaStatTypes
import app.trip.InviteToTripArgs
import app.trip.JoinTripArgs
import app.stats2.Season
import app.stats2.SeasonHighlights
import app.stats2.Year
import app.stats2.YearHighlights
import app.event2.EventOverviewArgs
import app.records.Hemisphere
import app.records.SportType
import app.records.SportType2
import client.ClientRecord
import com.zalmetix.slopes.PostSignInAction
import com.zalmetix.slopes.ui.search.GlobalSearchArgs
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationRequest
import filter.SportFilter
import intents.FlaggedPendingIntent
import intents.PendingIntentHolder
import location.InternalLocationRequest
import location.LocationUpdateRequest
import location.StatusResult
import reader.ActivityFactory
import storage.SharedMemoryReader
import java.time.Instant
import java.time.LocalDate

// The rest of ParcelCreator: kinds 3, 9, 10, 13, 16-20 and 25-28, which no file in the tree constructs (kinds 1, 2,
// 21-24 stand in ParcelCreator.kt, session 30). Each goes back into the `when` of ParcelCreator.kt once a caller
// needs it and its names compile (3, 10, 18, 19 read nullable values into non-null fields).
private fun ParcelCreator.rest(p1: Any?): Any? {
    // Every branch moves the shared read position of parcel, so one read too many or too few
    // shifts every value read after it; an id with no branch throws IllegalArgumentException.
    return when (id) {
    3 -> {
      // The class loader given here is used to resolve the class of the nested parcelable, and the
      // result can be null.
      val shareCard = parcel.readParcelable<ShareCard>(ShareArgs::class.java.getClassLoader())
      ShareArgs(shareCard)
    }

    9 -> {
      // The storage code picks how the payload was written: 0 means inline bytes, 1 means shared
      // memory, and any other value, say 2, throws "Unknown storage: 2".
      val code = parcel.readInt()
      when (code) {
        0 -> {
          // createByteArray gives null when a null array was written, and in that case the let
          // yields null instead of a Permission.
          val data = parcel.createByteArray()
          data?.let { Permission(C0_2.s(it)) }
        }

        // This is the same payload kept in shared memory; only the second ProtoParserFunction
        // argument changes per kind: 3 here, 6 for kind 13, and 4, 5, 7 and 8 for kinds 11, 12, 14
        // and 15.
        1 -> SharedMemoryReader.read(parcel, ProtoParserFunction(1, 3))
        else -> throw IllegalArgumentException("Unknown storage: $code")
      }
    }

    10 -> {
      val packageName = parcel.readString()
      val action = parcel.readString()
      // The boolean travels as an int, so any non-zero value, 2 for example, reads as true.
      val forFitness = parcel.readInt() != 0
      PostSignInAction(packageName, action, forFitness)
    }

    13 -> {
      val code = parcel.readInt()
      when (code) {
        0 -> {
          val data = parcel.createByteArray()
          data?.let {
            // The bytes are parsed first and the fields then come from accessors, so the read
            // order does not have to match the constructor order used below.
            val request = Q0_2.y(it)
            val packageName = request.t()
            val requestType = request.w()
            val action = request.v()
            val forFitness = request.u()
            PermissionRequest(requestType, packageName, action, forFitness)
          }
        }

        1 -> SharedMemoryReader.read(parcel, ProtoParserFunction(1, 6))
        else -> throw IllegalArgumentException("Unknown storage: $code")
      }
    }

    16 -> {
      val requestCode = parcel.readInt()
      // An int marker comes first: 0 means no Intent and nothing more is read, while any other
      // value means an Intent follows.
      val intent = if (parcel.readInt() == 0) null else Intent.CREATOR.createFromParcel(parcel)
      IntentResult(intent, requestCode)
    }

    17 -> {
      // If the sender was written as null, the !! throws NullPointerException before the later
      // fields are read.
      val sender = parcel.readParcelable<IntentSender>(IntentSender::class.java.getClassLoader())!!
      val intent = parcel.readParcelable<Intent>(Intent::class.java.getClassLoader())
      val startOptions = parcel.readInt()
      val flags = parcel.readInt()
      IntentSenderData(sender, intent, startOptions, flags)
    }

    18 -> {
      val url = parcel.readString()
      InviteToTripArgs(url)
    }

    19 -> {
      val trailId = parcel.readString()
      JoinTripArgs(trailId)
    }

    20 -> {
      // Each filter is a marker plus an enum name; marker 0 gives null, and a name outside the
      // enum makes valueOf throw IllegalArgumentException.
      val activityType = if (parcel.readInt() == 0) null else SportType.valueOf(parcel.readString()!!)
      val eventType = if (parcel.readInt() == 0) null else SportType2.valueOf(parcel.readString()!!)
      SportFilter(activityType, eventType)
    }

    25 -> {
      // readHeader returns the position where this object ends, and the loop reads tagged fields
      // until the read position reaches it.
      val endOfObjectPos = ActivityFactory.readHeader(parcel)
      var status: Status? = null
      while (parcel.dataPosition() < endOfObjectPos) {
        val header = parcel.readInt()
        when (header.toChar()) {
          '\u0001' -> status = ActivityFactory.readParcelable(parcel, header, Status.CREATOR)
          else -> ActivityFactory.skipField(parcel, header)
        }
      }
      // checkEnd gets the same end position once the loop stops, after every field has been read
      // or skipped.
      ActivityFactory.checkEnd(parcel, endOfObjectPos)
      StatusResult(status)
    }

    26 -> {
      val endOfObjectPos = ActivityFactory.readHeader(parcel)
      var request: LocationRequest? = null
      // These initial values stay in place for any field that is missing, so without field 5
      // clients keeps DEFAULT_CLIENTS, and without field 14 limit14 keeps Long.MAX_VALUE.
      var clients: List<ClientRecord> = InternalLocationRequest.DEFAULT_CLIENTS
      var name6: String? = null
      var flag7: Boolean = false
      var flag8: Boolean = false
      var flag9: Boolean = false
      var name10: String? = null
      var flag11: Boolean = false
      var flag12: Boolean = false
      var name13: String? = null
      var limit14: Long = Long.MAX_VALUE
      while (parcel.dataPosition() < endOfObjectPos) {
        val header = parcel.readInt()
        // The field numbers are 1 and 5 through 14; '\b' is 8, '\t' is 9, '\n' is 10 and '\r' is
        // 13, and numbers 2 to 4 fall to skipField.
        when (header.toChar()) {
          '\u0001' -> request = ActivityFactory.readParcelable(parcel, header, LocationRequest.CREATOR)
          '\u0005' -> clients = ActivityFactory.readTypedList(parcel, header, ClientRecord.CREATOR)
          '\u0006' -> name6 = ActivityFactory.readString(parcel, header)
          '\u0007' -> flag7 = ActivityFactory.readBoolean(parcel, header)
          '\b' -> flag8 = ActivityFactory.readBoolean(parcel, header)
          '\t' -> flag9 = ActivityFactory.readBoolean(parcel, header)
          '\n' -> name10 = ActivityFactory.readString(parcel, header)
          '\u000b' -> flag11 = ActivityFactory.readBoolean(parcel, header)
          '\u000C' -> flag12 = ActivityFactory.readBoolean(parcel, header)
          '\r' -> name13 = ActivityFactory.readString(parcel, header)
          '\u000e' -> limit14 = ActivityFactory.readLong(parcel, header)
          else -> ActivityFactory.skipField(parcel, header)
        }
      }
      ActivityFactory.checkEnd(parcel, endOfObjectPos)
      // The arguments follow the field numbers in rising order, from request at field 1 to limit14
      // at field 14.
      InternalLocationRequest(request, clients, name6, flag7, flag8, flag9, name10, flag11, flag12, name13, limit14)
    }

    27 -> {
      val endOfObjectPos = ActivityFactory.readHeader(parcel)
      // Priority starts at 1, so an object written without field 1 still has priority 1.
      var priority: Int = 1
      var locationRequest: InternalLocationRequest? = null
      var clientImplementation: IBinder? = null
      var pendingIntent: PendingIntent? = null
      var sessionImplementation: IBinder? = null
      var sessionRequestImplementation: IBinder? = null
      while (parcel.dataPosition() < endOfObjectPos) {
        val header = parcel.readInt()
        // Fields 3, 5 and 6 come back as raw IBinder handles, and field 4 is a PendingIntent read
        // through its own CREATOR.
        when (header.toChar()) {
          '\u0001' -> priority = ActivityFactory.readInt(parcel, header)
          '\u0002' -> locationRequest = ActivityFactory.readParcelable(parcel, header, InternalLocationRequest.CREATOR)
          '\u0003' -> clientImplementation = ActivityFactory.readBinder(parcel, header)
          '\u0004' -> pendingIntent = ActivityFactory.readParcelable(parcel, header, PendingIntent.CREATOR)
          '\u0005' -> sessionImplementation = ActivityFactory.readBinder(parcel, header)
          '\u0006' -> sessionRequestImplementation = ActivityFactory.readBinder(parcel, header)
          else -> ActivityFactory.skipField(parcel, header)
        }
      }
      ActivityFactory.checkEnd(parcel, endOfObjectPos)
      LocationUpdateRequest(priority, locationRequest, clientImplementation, pendingIntent, sessionImplementation, sessionRequestImplementation)
    }

    28 -> {
      val pendingIntent = parcel.readParcelable<PendingIntent>(PendingIntentHolder::class.java.getClassLoader())
      // A non-zero int means clear data was requested.
      val requestedClearData = parcel.readInt() != 0
      FlaggedPendingIntent(pendingIntent, requestedClearData)
    }

        else -> throw IllegalArgumentException("ParcelCreator kind $id is not in the build")
    }
}

// The final branch of ParcelCreator (no caller in the tree builds it):
private fun ParcelCreator.restOther(arg: Any?): Any? =
    when (id) {
    else -> {
      // The when here has only an else branch, so every id takes this path and reads a single
      // string.
      val trailId = parcel.readString()
      EventOverviewArgs(trailId)
    }
    }


// The rest of ParcelCreator: kinds 3, 9, 10, 13, 16-20 and 25-28, which no file in the tree constructs (kinds 1, 2,
// 21-24 stand in ParcelCreator.kt, session 30). Each goes back into the `when` of ParcelCreator.kt once a caller
// needs it and its names compile (3, 10, 18, 19 read nullable values into non-null fields).
private fun ParcelCreator.rest3(p1: Any?): Any? {
    // This is the array half of the creator: for example, id 9 with size 4 gives an
    // Array<Permission?> holding four nulls.
    return when (id) {
    3 -> arrayOfNulls<ShareArgs>(size)

    9 -> arrayOfNulls<Permission>(size)

    10 -> arrayOfNulls<PostSignInAction>(size)

    13 -> arrayOfNulls<PermissionRequest>(size)

    16 -> arrayOfNulls<IntentResult>(size)

    17 -> arrayOfNulls<IntentSenderData>(size)

    18 -> arrayOfNulls<InviteToTripArgs>(size)

    19 -> arrayOfNulls<JoinTripArgs>(size)

    20 -> arrayOfNulls<SportFilter>(size)

    25 -> arrayOfNulls<StatusResult>(size)

    26 -> arrayOfNulls<InternalLocationRequest>(size)

    27 -> arrayOfNulls<LocationUpdateRequest>(size)

    28 -> arrayOfNulls<PendingIntentHolder>(size)

        else -> throw IllegalArgumentException("ParcelCreator kind $id is not in the build")
    }
}

// The last branch of newArray (ids outside 0..28):
//     else -> arrayOfNulls<EventOverviewArgs>(size)


// The rest of ParcelCreator: kinds 11, 12, 14, 15, which no file in the tree constructs. Each goes back into the
// `when` of ParcelCreator.kt once a caller needs it and its names compile.
private fun ParcelCreator.rest4(p1: Any?): Any? {
    // Kinds 11, 12, 14 and 15 share the storage-code layout of kinds 9 and 13 and differ only in
    // which proto parser they use and which class wraps the result.
    return when (id) {
    11 -> {
      // Code 0 is an inline byte array, code 1 is shared memory, and anything else throws with the
      // code in the message.
      val code = parcel.readInt()
      when (code) {
        0 -> {
          val data = parcel.createByteArray()
          // A null array here yields null instead of a DataProtoParcelA.
          data?.let { DataProtoParcelA(K0_2.t(it)) }
        }

        1 -> SharedMemoryReader.read(parcel, ProtoParserFunction(1, 4))
        else -> throw IllegalArgumentException("Unknown storage: $code")
      }
    }

    12 -> {
      val code = parcel.readInt()
      when (code) {
        0 -> {
          val data = parcel.createByteArray()
          data?.let { DataProtoParcelB(O0_2.w(it)) }
        }

        1 -> SharedMemoryReader.read(parcel, ProtoParserFunction(1, 5))
        else -> throw IllegalArgumentException("Unknown storage: $code")
      }
    }

    14 -> {
      val code = parcel.readInt()
      when (code) {
        0 -> {
          val data = parcel.createByteArray()
          data?.let { ProtoRecordParcel(S0.q(it)) }
        }

        1 -> SharedMemoryReader.read(parcel, ProtoParserFunction(1, 7))
        else -> throw IllegalArgumentException("Unknown storage: $code")
      }
    }

    15 -> {
      val code = parcel.readInt()
      when (code) {
        0 -> {
          val data = parcel.createByteArray()
          data?.let { ProtoSampleParcel(T0.r(it)) }
        }

        1 -> SharedMemoryReader.read(parcel, ProtoParserFunction(1, 8))
        else -> throw IllegalArgumentException("Unknown storage: $code")
      }
    }

        else -> throw IllegalArgumentException("ParcelCreator kind $id is not in the build")
    }
}


// The rest of ParcelCreator: kinds 11, 12, 14, 15, which no file in the tree constructs. Each goes back into the
// `when` of ParcelCreator.kt once a caller needs it and its names compile.
private fun ParcelCreator.rest5(p1: Any?): Any? {
    // These are the array allocations matching rest4's kinds; each returns size nulls of that
    // kind's type.
    return when (id) {
    11 -> arrayOfNulls<DataProtoParcelA>(size)

    12 -> arrayOfNulls<DataProtoParcelB>(size)

    14 -> arrayOfNulls<ProtoRecordParcel>(size)

    15 -> arrayOfNulls<ProtoSampleParcel>(size)

        else -> throw IllegalArgumentException("ParcelCreator kind $id is not in the build")
    }
}
