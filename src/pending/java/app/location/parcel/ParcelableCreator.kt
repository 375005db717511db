/*
 * Rebuilds objects from Android parcels for thirty target types and allocates matching typed
 * arrays, with the kind fixed at construction choosing the type in both methods. Most kinds use a
 * tagged layout: CoordinateFactory.readObjectHeader returns the object's end position, a loop
 * reads one header int per field, dispatches on its field id and skips ids it does not know, and
 * finishObjectHeader checks that the cursor landed on that end. Kinds 0, 16 and 19 to 24 read raw
 * values in a fixed order instead, and some nested values are read through other types' own
 * CREATOR objects. The companion's writeToParcel uses LiftMatcher to produce the tagged layout
 * that the final fallback branch reads back. The only state an instance holds is the kind; every
 * call works only on the parcel passed in and its read cursor.
 */
package app.location.parcel

import librarymembers.*
import android.location.Location
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.WorkSource
import app.client.ClientIdentity
import app.config.ErrorDetail
import app.config.BundleHolder
import app.config.ExtraBundle
import app.config.RequestState
import app.config.SettingsRecord
import app.config.StatusRecord
import app.event.EventOverviewArgs
import app.ixdaria.IxdaRiaArgs
import app.ixdaria.IxdaRiaStat
import app.ixdaria.IxdaRiaStatTypes
import app.friends.FriendMenuAction
import app.friends.QrCodeArgs
import app.ixdaria.AddFriendArgs
import app.location.events.ActivityConfidence
import app.location.events.ActivityRecord
import app.location.events.ActivityTransitionEvent
import app.location.events.ActivityTransitionList
import app.location.events.ActivityUpdate
import app.location.events.DetectedActivityInfo
import app.location.events.GeofenceBatch
import app.location.events.GeofenceEvent
import app.location.events.GeofenceStatus
import app.location.events.LocationOptions
import app.location.events.LocationSettingsRequest
import app.model.EquipmentType
import app.model.Sport
import app.parcel.VersionedParcel
import app.safeparcel.CoordinateFactory
import app.stats.StatType
import app.util.ActivityTypeInfo
import app.util.Preconditions
import app.lift.LiftMatcher
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import java.util.LinkedHashMap

// One creator shared by many parcelable types; [kind] selects which type is read or allocated.
class ParcelableCreator(kind: Int) : Parcelable.Creator<Any> {
    /**
     * Reads exactly one object starting at the parcel's current position and leaves the cursor
     * just past it, so a caller can read several objects back to back from one parcel. The type
     * comes from kind alone and is never read from the parcel. Nothing here catches exceptions, so
     * a malformed field from a CoordinateFactory call, an unknown enum name or a failed
     * Preconditions check propagates to the caller and no partial object is returned.
     */
    override fun createFromParcel(source: Parcel): Any {
        // Every branch returns from inside the when, so no value is needed after it. Kinds 0 to 28
        // each have their own branch, and every other value, including negative kinds and any kind
        // above 28, falls to the final else branch that builds a RequestState.
        when (kind) {
            // Untagged reads: a leading int flag says whether the enum name follows. A zero flag
            // gives null for the first value, while the second value is null unless its flag is
            // nonzero. valueOf throws on a name the enum does not know.
            0 -> return SelectActivityTypeArgs(if (source.readInt() == 0)
            null
        else
            Sport.valueOf(source.readString())!!, if (source.readInt() != 0) EquipmentType.valueOf(source.readString())!! else null)
            // Example: a body with field 1 set to 3 and field 3 set to 500, but no fields 2 or 4,
            // yields status 3, datum 1, blobTime 500 and atTime -1.
            1 -> {
                // The value returned is an absolute parcel position, not a length, which is why
                // the loop compares dataPosition against it directly and finishObjectHeader
                // receives it unchanged.
                val budgetCount = CoordinateFactory.readObjectHeader(source)
                // Status and datum both default to 1 when their field is absent, unlike the 0
                // defaults most other kinds use.
                var status = 1
                var datum = 1
                // -1 marks a time that never arrived; a parcel lacking field 3 or 4 yields -1
                // rather than 0.
                var blobTime = -1.toLong()
                var atTime = -1.toLong()
                // Every tagged reader follows this loop: read a header int, dispatch on its low 16
                // bits as the field id, and stop at the end offset from readObjectHeader. Fields
                // may arrive in any order, and each id assigns only its own variable.
                while (source.dataPosition() < budgetCount) {
                    // Reading the header moves the cursor past it, so each branch, including the
                    // skip branch, starts at that field's payload and must consume exactly that
                    // payload for the next header to line up.
                    val nextToken = source.readInt()
                    // Only the low 16 bits name the field; the high bits carry the size
                    // information the CoordinateFactory read calls consume, which is why the whole
                    // header is passed along.
                    when ((nextToken and '￿'.toInt()).toChar()) {
                        '\u0001' -> status = CoordinateFactory.readInt(source, nextToken)
                        '\u0002' -> datum = CoordinateFactory.readInt(source, nextToken)
                        '\u0003' -> blobTime = CoordinateFactory.readLong(source, nextToken)
                        '\u0004' -> atTime = CoordinateFactory.readLong(source, nextToken)
                        else -> CoordinateFactory.skipUnknownField(source, nextToken)
                    }
                }
                // finishObjectHeader checks the cursor against the end offset, so a field that
                // read too much or too little surfaces here instead of corrupting the next object.
                CoordinateFactory.finishObjectHeader(source, budgetCount)
                // When a field id arrives twice, the second read overwrites the first, so the last
                // occurrence wins; this holds for every tagged branch in this method.
                return ActivityTransitionEvent(status, datum, blobTime, atTime)
            }
            // Field 1 carries the confidence list and field 2 an int; if field 1 never arrives the
            // list passed on is null, not an empty list.
            2 -> {
                val size = CoordinateFactory.readObjectHeader(source)
                // Each list element is unparceled by ActivityConfidence.CREATOR, so that creator's
                // layout decides how many bytes each element takes.
                var list: ArrayList<ActivityConfidence>? = null
                var blobSize = 0
                while (source.dataPosition() < size) {
                    val blobCursor = source.readInt()
                    when ((blobCursor and '￿'.toInt()).toChar()) {
                        '\u0001' -> list = CoordinateFactory.createTypedList(source, blobCursor, ActivityConfidence.CREATOR)
                        '\u0002' -> blobSize = CoordinateFactory.readInt(source, blobCursor)
                        else -> CoordinateFactory.skipUnknownField(source, blobCursor)
                    }
                }
                CoordinateFactory.finishObjectHeader(source, size)
                // The constructor takes the int from field 2 first and the list from field 1
                // second, the reverse of the field id order.
                return ActivityTransitionList(blobSize, list)
            }
            // Four int fields, each 0 when absent, feed the constructor in id order 1 to 4.
            3 -> {
                val count = CoordinateFactory.readObjectHeader(source)
                var capturedType = 0
                var field = 0
                var watermark = 0
                var column = 0
                while (source.dataPosition() < count) {
                    val nextChar = source.readInt()
                    when ((nextChar and '￿'.toInt()).toChar()) {
                        '\u0001' -> capturedType = CoordinateFactory.readInt(source, nextChar)
                        '\u0002' -> field = CoordinateFactory.readInt(source, nextChar)
                        '\u0003' -> watermark = CoordinateFactory.readInt(source, nextChar)
                        '\u0004' -> column = CoordinateFactory.readInt(source, nextChar)
                        else -> CoordinateFactory.skipUnknownField(source, nextChar)
                    }
                }
                CoordinateFactory.finishObjectHeader(source, count)
                return ActivityConfidence(capturedType, field, watermark, column)
            }
            // Nine optional fields: missing references stay null, both flags stay false and both
            // longs stay 0.
            4 -> {
                val instant = CoordinateFactory.readObjectHeader(source)
                var secs = 0.toLong()
                var embedded = false
                var index = false
                // The work source arrives through WorkSource.CREATOR at field 3 and stays null if
                // that field is missing.
                var poolId: WorkSource? = null
                var alias: String? = null
                var table: IntArray? = null
                var feedId: String? = null
                var seq: Long = 0
                var name: String? = null
                while (source.dataPosition() < instant) {
                    val nextField = source.readInt()
                    when ((nextField and '￿'.toInt()).toChar()) {
                        '\u0001' -> secs = CoordinateFactory.readLong(source, nextField)
                        '\u0002' -> embedded = CoordinateFactory.readBoolean(source, nextField)
                        '\u0003' -> poolId = CoordinateFactory.createParcelable(source, nextField, WorkSource.CREATOR)
                        '\u0004' -> alias = CoordinateFactory.readString(source, nextField)
                        '\u0005' -> table = CoordinateFactory.createIntArray(source, nextField)
                        '\u0006' -> index = CoordinateFactory.readBoolean(source, nextField)
                        '\u0007' -> feedId = CoordinateFactory.readString(source, nextField)
                        '\b' -> seq = CoordinateFactory.readLong(source, nextField)
                        '\t' -> name = CoordinateFactory.readString(source, nextField)
                        else -> CoordinateFactory.skipUnknownField(source, nextField)
                    }
                }
                CoordinateFactory.finishObjectHeader(source, instant)
                // Arguments follow field id order 1 to 9 exactly, even though the local variables
                // are declared in a different order; index, from id 6, is passed sixth, after
                // table from id 5.
                return ActivityUpdate(secs, embedded, poolId, alias, table, index, feedId, seq, name)
            }
            // Unlike most kinds, this result is filled by field assignment after validation rather
            // than through a constructor call.
            5 -> {
                val sink = CoordinateFactory.readObjectHeader(source)
                // The activity list uses ActivityRecord.CREATOR per element, and only a non-null,
                // non-empty list passes the first check below.
                var records: ArrayList<ActivityRecord>? = null
                var act = false
                var peer: Bundle? = null
                var bucket: Long = 0
                var depth: Long = 0
                var flags = 0
                while (source.dataPosition() < sink) {
                    val payloadRecord = source.readInt()
                    when ((payloadRecord and '￿'.toInt()).toChar()) {
                        '\u0001' -> records = CoordinateFactory.createTypedList(source, payloadRecord, ActivityRecord.CREATOR)
                        '\u0002' -> bucket = CoordinateFactory.readLong(source, payloadRecord)
                        '\u0003' -> depth = CoordinateFactory.readLong(source, payloadRecord)
                        '\u0004' -> flags = CoordinateFactory.readInt(source, payloadRecord)
                        '\u0005' -> peer = CoordinateFactory.readBundle(source, payloadRecord)
                        else -> CoordinateFactory.skipUnknownField(source, payloadRecord)
                    }
                }
                CoordinateFactory.finishObjectHeader(source, sink)
                // The object is created empty and filled only after both checks pass, so a
                // rejected parcel throws before any property is set.
                val folder = ActivityRecognitionResult()
                // An empty or missing activity list fails here even though the parcel itself was
                // well formed.
                Preconditions.checkArgument("Must have at least 1 detected activity", records != null && records.size > 0)
                // Times count as set only when both are positive; otherwise the result is accepted
                // only if act is true, and act is never assigned above, so a parcel missing either
                // time fails this check.
                Preconditions.checkArgument("Must set times", if (bucket > 0L && depth > 0L) true else act)
                // Example for the time check: bucket 1000 with depth 2000 passes, while bucket
                // 1000 with depth 0 is rejected because act stays false. Once past both checks,
                // records is known to be non-null with at least one entry.
                folder.w = records
                folder.x = bucket
                folder.y = depth
                // flags comes from field 4 and stays 0 if that field is missing.
                folder.z = flags
                // peer holds the bundle from field 5 and is null when that field is absent.
                folder.A = peer
                return folder
            }
            // Two int fields, both 0 when absent, passed in id order.
            6 -> {
                val bytesRead = CoordinateFactory.readObjectHeader(source)
                var value = 0
                var length = 0
                while (source.dataPosition() < bytesRead) {
                    val payloadSize = source.readInt()
                    when ((payloadSize and '￿'.toInt()).toChar()) {
                        '\u0001' -> value = CoordinateFactory.readInt(source, payloadSize)
                        '\u0002' -> length = CoordinateFactory.readInt(source, payloadSize)
                        else -> CoordinateFactory.skipUnknownField(source, payloadSize)
                    }
                }
                CoordinateFactory.finishObjectHeader(source, bytesRead)
                return DetectedActivityInfo(value, length)
            }
            // Two ints and one long, all 0 by default, passed in id order 1 to 3.
            7 -> {
                val mark = CoordinateFactory.readObjectHeader(source)
                var serial = 0
                var nodeId = 0
                var feedSize = 0.toLong()
                while (source.dataPosition() < mark) {
                    val field = source.readInt()
                    when ((field and '￿'.toInt()).toChar()) {
                        '\u0001' -> serial = CoordinateFactory.readInt(source, field)
                        '\u0002' -> nodeId = CoordinateFactory.readInt(source, field)
                        '\u0003' -> feedSize = CoordinateFactory.readLong(source, field)
                        else -> CoordinateFactory.skipUnknownField(source, field)
                    }
                }
                CoordinateFactory.finishObjectHeader(source, mark)
                return GeofenceStatus(serial, nodeId, feedSize)
            }
            // Two typed lists and two strings; each list is built by its element type's own
            // CREATOR, and missing fields stay null.
            8 -> {
                val snapshot = CoordinateFactory.readObjectHeader(source)
                var toolMeta: ArrayList<DetectedActivityInfo>? = null
                var feedName: String? = null
                var packId: ArrayList<ActivityTypeInfo>? = null
                var batchValue: String? = null
                while (source.dataPosition() < snapshot) {
                    val taggedValue = source.readInt()
                    when ((taggedValue and '￿'.toInt()).toChar()) {
                        '\u0001' -> toolMeta = CoordinateFactory.createTypedList(source, taggedValue, DetectedActivityInfo.CREATOR)
                        '\u0002' -> feedName = CoordinateFactory.readString(source, taggedValue)
                        '\u0003' -> packId = CoordinateFactory.createTypedList(source, taggedValue, ActivityTypeInfo.CREATOR)
                        '\u0004' -> batchValue = CoordinateFactory.readString(source, taggedValue)
                        else -> CoordinateFactory.skipUnknownField(source, taggedValue)
                    }
                }
                CoordinateFactory.finishObjectHeader(source, snapshot)
                return GeofenceEvent(toolMeta, feedName, packId, batchValue)
            }
            // A list of statuses, read element by element with GeofenceStatus.CREATOR, plus an
            // optional bundle; both stay null when absent.
            9 -> {
                val auditTime = CoordinateFactory.readObjectHeader(source)
                var features: ArrayList<GeofenceStatus>? = null
                var auditText: Bundle? = null
                while (source.dataPosition() < auditTime) {
                    val auditNumber = source.readInt()
                    when ((auditNumber and '￿'.toInt()).toChar()) {
                        '\u0001' -> features = CoordinateFactory.createTypedList(source, auditNumber, GeofenceStatus.CREATOR)
                        '\u0002' -> auditText = CoordinateFactory.readBundle(source, auditNumber)
                        else -> CoordinateFactory.skipUnknownField(source, auditNumber)
                    }
                }
                CoordinateFactory.finishObjectHeader(source, auditTime)
                return GeofenceBatch(features, auditText)
            }
            // Nine optional fields whose defaults are chosen per field, so an empty body still
            // yields a fully populated request.
            10 -> {
                val slice = CoordinateFactory.readObjectHeader(source)
                // items starts as a fresh empty WorkSource, so the request gets one even when
                // field 6 is absent; a present field 6 replaces it with whatever
                // WorkSource.CREATOR returns.
                var items = WorkSource()
                // Long.MAX_VALUE is the default for an absent duration, so a missing field reads
                // as unbounded rather than zero.
                var updateCount = Long.MAX_VALUE
                var labelCount = Long.MAX_VALUE
                // strength, profileThreshold and itemCount default to 0, false and 0 respectively.
                var strength = 0
                var profileThreshold = false
                var itemCount = 0
                // 102 is the default for field 3 when the writer omits it; senders that rely on
                // that default depend on this literal.
                var flagValue = 102
                // channelName and capMax stay null unless fields 8 and 9 arrive.
                var channelName: String? = null
                var capMax: ClientIdentity? = null
                while (source.dataPosition() < slice) {
                    val featureValue = source.readInt()
                    when ((featureValue and '￿'.toInt()).toChar()) {
                        '\u0001' -> updateCount = CoordinateFactory.readLong(source, featureValue)
                        '\u0002' -> strength = CoordinateFactory.readInt(source, featureValue)
                        '\u0003' -> flagValue = CoordinateFactory.readInt(source, featureValue)
                        '\u0004' -> labelCount = CoordinateFactory.readLong(source, featureValue)
                        '\u0005' -> profileThreshold = CoordinateFactory.readBoolean(source, featureValue)
                        '\u0006' -> items = CoordinateFactory.createParcelable(source, featureValue, WorkSource.CREATOR)
                        '\u0007' -> itemCount = CoordinateFactory.readInt(source, featureValue)
                        '\b' -> channelName = CoordinateFactory.readString(source, featureValue)
                        '\t' -> capMax = CoordinateFactory.createParcelable(source, featureValue, ClientIdentity.CREATOR)
                        else -> CoordinateFactory.skipUnknownField(source, featureValue)
                    }
                }
                CoordinateFactory.finishObjectHeader(source, slice)
                // Arguments run in field id order 1, 2, 3, 4, 5, 7, 8, 6, 9: the work source from
                // field 6 is passed after the string from field 8, so a reordering here would hand
                // values to the wrong parameters.
                return LocationSettingsRequest(updateCount, strength, flagValue, labelCount, profileThreshold, itemCount, channelName, items, capMax)
            }
            // Two int fields become the record's type and confidence.
            11 -> {
                val object2 = CoordinateFactory.readObjectHeader(source)
                var index2 = 0
                var value2 = 0
                while (source.dataPosition() < object2) {
                    val dump = source.readInt()
                    when ((dump and '￿'.toInt()).toChar()) {
                        '\u0001' -> index2 = CoordinateFactory.readInt(source, dump)
                        '\u0002' -> value2 = CoordinateFactory.readInt(source, dump)
                        else -> CoordinateFactory.skipUnknownField(source, dump)
                    }
                }
                CoordinateFactory.finishObjectHeader(source, object2)
                // Filled by property assignment after parsing: field 1 becomes type and field 2
                // becomes confidence, each 0 if absent.
                val diagnosis = ActivityRecord()
                diagnosis.type = index2
                diagnosis.confidence = value2
                return diagnosis
            }
            // Five optional fields, passed to the constructor in field id order 1 to 5.
            12 -> {
                val tail = CoordinateFactory.readObjectHeader(source)
                // window defaults to Long.MAX_VALUE when field 1 is absent, the same rule kind 10
                // uses for its durations.
                var window = Long.MAX_VALUE
                var visual = 0
                var blurred = false
                var status2: String? = null
                var filterState: ClientIdentity? = null
                while (source.dataPosition() < tail) {
                    val charValue = source.readInt()
                    when ((charValue and '￿'.toInt()).toChar()) {
                        '\u0001' -> window = CoordinateFactory.readLong(source, charValue)
                        '\u0002' -> visual = CoordinateFactory.readInt(source, charValue)
                        '\u0003' -> blurred = CoordinateFactory.readBoolean(source, charValue)
                        '\u0004' -> status2 = CoordinateFactory.readString(source, charValue)
                        '\u0005' -> filterState = CoordinateFactory.createParcelable(source, charValue, ClientIdentity.CREATOR)
                        else -> CoordinateFactory.skipUnknownField(source, charValue)
                    }
                }
                CoordinateFactory.finishObjectHeader(source, tail)
                return LocationOptions(window, visual, blurred, status2, filterState)
            }
            // Six field ids are recognized, but only five values reach the constructor.
            13 -> {
                val size2 = CoordinateFactory.readObjectHeader(source)
                // Defaults 1000, 1 and 1 apply only when the corresponding field is absent, so an
                // empty body still yields a populated object.
                var view = 1000
                var entries = 1
                var elevated = 1
                var duration = 0.toLong()
                // The array is built with ActivityTransitionEvent.CREATOR per element and stays
                // null when field 5 is absent.
                var elementCount: Array<ActivityTransitionEvent>? = null
                while (source.dataPosition() < size2) {
                    val textIndex = source.readInt()
                    when ((textIndex and '￿'.toInt()).toChar()) {
                        '\u0001' -> entries = CoordinateFactory.readInt(source, textIndex)
                        '\u0002' -> elevated = CoordinateFactory.readInt(source, textIndex)
                        '\u0003' -> duration = CoordinateFactory.readLong(source, textIndex)
                        '\u0004' -> view = CoordinateFactory.readInt(source, textIndex)
                        '\u0005' -> elementCount = CoordinateFactory.createTypedArray(source, textIndex, ActivityTransitionEvent.CREATOR)
                        '\u0006' -> CoordinateFactory.readBoolean(source, textIndex)
                        else -> CoordinateFactory.skipUnknownField(source, textIndex)
                    }
                }
                CoordinateFactory.finishObjectHeader(source, size2)
                // The constructor takes view from field 4 first, then entries (1), elevated (2),
                // duration (3) and the array (5). Example: an empty body yields 1000, 1, 1, 0 and
                // null.
                return LocationAvailability(view, entries, elevated, duration, elementCount)
            }
            // Sixteen optional fields, each with its own default, are gathered before one
            // constructor call.
            14 -> {
                val offset = CoordinateFactory.readObjectHeader(source)
                // units starts as a fresh empty WorkSource and is replaced only if field 16
                // arrives.
                var units = WorkSource()
                // unitId defaults to 102 when field 1 is absent, the same literal kind 10 uses for
                // its field 3.
                var unitId = 102
                // Defaults when absent: 3600000 for field 2 and 600000 for field 3, with MAX_VALUE
                // standing in for missing limits in fields 5, 6 and 10.
                var unitName: Long = 3600000
                var depth: Long = 600000
                // step stays 0 unless field 8 arrives, unlike the neighbouring limits that default
                // to Long.MAX_VALUE.
                var step: Long = 0
                var half: Long = Long.MAX_VALUE
                var lookupId = Long.MAX_VALUE
                var total = Int.MAX_VALUE
                // entry stays 0f when field 7 is absent, and the 4-byte size check below applies
                // only when it is present.
                var entry = 0f
                var store = false
                var userId = 0
                var mask = 0
                var alias2: String? = null
                var ready = false
                // datum2 defaults to -1 rather than 0 when field 11 is absent.
                var datum2: Long = -1
                var sink2: ClientIdentity? = null
                while (source.dataPosition() < offset) {
                    val textChar = source.readInt()
                    // No case handles id 4, so a field with that id is skipped; otherwise the
                    // recognized ids run from 1 to 17.
                    when ((textChar and '￿'.toInt()).toChar()) {
                        '\u0001' -> unitId = CoordinateFactory.readInt(source, textChar)
                        '\u0002' -> unitName = CoordinateFactory.readLong(source, textChar)
                        '\u0003' -> depth = CoordinateFactory.readLong(source, textChar)
                        '\u0005' -> half = CoordinateFactory.readLong(source, textChar)
                        '\u0006' -> total = CoordinateFactory.readInt(source, textChar)
                        '\u0007' -> {
                            // Floats have no helper call here, so the size is checked by hand: the
                            // field must declare exactly 4 bytes before readFloat, or the parse
                            // fails rather than misreading.
                            CoordinateFactory.enforceFieldSize(source, textChar, 4)
                            // readFloat consumes exactly the 4 bytes the size check required,
                            // leaving the cursor on the next field header.
                            entry = source.readFloat()
                        }
                        '\b' -> step = CoordinateFactory.readLong(source, textChar)
                        '\t' -> store = CoordinateFactory.readBoolean(source, textChar)
                        '\n' -> lookupId = CoordinateFactory.readLong(source, textChar)
                        '\u000b' -> datum2 = CoordinateFactory.readLong(source, textChar)
                        '\u000c' -> userId = CoordinateFactory.readInt(source, textChar)
                        '\r' -> mask = CoordinateFactory.readInt(source, textChar)
                        '\u000e' -> alias2 = CoordinateFactory.readString(source, textChar)
                        '\u000f' -> ready = CoordinateFactory.readBoolean(source, textChar)
                        '\u0010' -> units = CoordinateFactory.createParcelable(source, textChar, WorkSource.CREATOR)
                        '\u0011' -> sink2 = CoordinateFactory.createParcelable(source, textChar, ClientIdentity.CREATOR)
                        else -> CoordinateFactory.skipUnknownField(source, textChar)
                    }
                }
                CoordinateFactory.finishObjectHeader(source, offset)
                // Arguments are not in field id order: step (id 8) is fourth, lookupId (id 10)
                // sixth, and then total (id 6) and entry (id 7). Several neighbours are same-typed
                // longs or ints, so two swapped arguments would still compile while mixing the
                // fields.
                return LocationRequest(unitId, unitName, depth, step, half, lookupId, total, entry, store, datum2, userId, mask, alias2, ready, units, sink2)
            }
            // A single field carries the list of locations; every other id is skipped.
            15 -> {
                val frame = CoordinateFactory.readObjectHeader(source)
                // If field 1 never arrives the result is built from the shared default list, not
                // null.
                var aggregate = LocationResult.x
                // The list is built with Location.CREATOR for each element.
                while (source.dataPosition() < frame) {
                    val column2 = source.readInt()
                    when ((column2 and '￿'.toInt()).toChar()) {
                        '\u0001' -> aggregate = CoordinateFactory.createTypedList(source, column2, Location.CREATOR)
                        else -> CoordinateFactory.skipUnknownField(source, column2)
                    }
                }
                CoordinateFactory.finishObjectHeader(source, frame)
                // The result is built from either the parsed list or the default, never from null.
                return LocationResult(aggregate)
            }
            // The only branch whose object reads its own bytes through its constructor rather than
            // through this class.
            16 -> {
                // This type carries no tagged header; the constructor consumes its own part of the
                // parcel and then one raw int follows, so the order of these two reads is fixed.
                val tile = VersionedParcel(source)
                // state is assigned after the constructor returns, so it is not yet set while the
                // constructor runs.
                tile.state = source.readInt()
                return tile
            }
            // Two corners, each read with LatLng.CREATOR, at field ids 2 and 3.
            17 -> {
                val width = CoordinateFactory.readObjectHeader(source)
                var span: LatLng? = null
                var bounds2: LatLng? = null
                while (source.dataPosition() < width) {
                    val positionKey = source.readInt()
                    // Field ids start at 2 here; an id 1 from a writer is skipped like any unknown
                    // field.
                    when ((positionKey and '￿'.toInt()).toChar()) {
                        '\u0002' -> span = CoordinateFactory.createParcelable(source, positionKey, LatLng.CREATOR)
                        '\u0003' -> bounds2 = CoordinateFactory.createParcelable(source, positionKey, LatLng.CREATOR)
                        else -> CoordinateFactory.skipUnknownField(source, positionKey)
                    }
                }
                CoordinateFactory.finishObjectHeader(source, width)
                // Either corner stays null when its field is absent; this reader passes that null
                // on unchanged.
                return LatLngBounds(span, bounds2)
            }
            // Two double coordinates at field ids 2 and 3; field id 1 is skipped like any unknown
            // field.
            18 -> {
                val stride = CoordinateFactory.readObjectHeader(source)
                var latitude = 0.0
                var longitude = 0.0
                while (source.dataPosition() < stride) {
                    val planetId = source.readInt()
                    when ((planetId and '￿'.toInt()).toChar()) {
                        '\u0002' -> {
                            // Each coordinate must declare 8 bytes before readDouble; a missing
                            // coordinate stays 0.0.
                            CoordinateFactory.enforceFieldSize(source, planetId, 8)
                            latitude = source.readDouble()
                        }
                        '\u0003' -> {
                            CoordinateFactory.enforceFieldSize(source, planetId, 8)
                            longitude = source.readDouble()
                        }
                        else -> CoordinateFactory.skipUnknownField(source, planetId)
                    }
                }
                CoordinateFactory.finishObjectHeader(source, stride)
                // Example: a body with only field 2 set to 51.5 yields LatLng(51.5, 0.0).
                return LatLng(latitude, longitude)
            }
            // Kinds 19 to 24 use plain sequential writes, not tagged fields, so their read order
            // must match the writer exactly and nothing can be added or skipped.
            19 -> return EventOverviewArgs(source.readString())
            // Kinds 19 and 20 each read a single string and pass it to the constructor as read.
            20 -> return AddFriendArgs(source.readString())
            // The nested stat types are read inline, straight after the two strings, with no
            // length prefix.
            21 -> return IxdaRiaArgs(source.createStringArrayList(), source.readString(), source.readString(), app.ixdaria.IxdaRiaStatTypes.CREATOR.createFromParcel(source))
            // Booleans are stored as ints, where any nonzero value means true.
            22 -> return IxdaRiaStat(source.readString(), source.readInt() != 0, source.readString(), source.readString(), source.readString(), source.readString(), source.readInt() != 0, source.readDouble(), source.readInt())
            // A map from stat type to lists of stats, read without any field headers.
            23 -> {
                // The map is written as a count followed by pairs of an enum name and a counted
                // list of stats; a LinkedHashMap keeps that written order. For example, a count of
                // 2 with list sizes 3 and 1 reads 2 keys and 4 stats.
                val size3 = source.readInt()
                // size3 serves only as the initial capacity and the loop bound; a count of 0
                // returns an empty map, and a negative count throws in the LinkedHashMap
                // constructor.
                val data: MutableMap<StatType, ArrayList<IxdaRiaStat>> = LinkedHashMap(size3)
                var moveIndex = 0
                while (moveIndex < size3) {
                    // An unknown enum name throws here and aborts the whole map.
                    val key = StatType.valueOf(source.readString())
                    val list2 = source.readInt()
                    // list2 sets both the ArrayList capacity and the loop bound; ArrayList rejects
                    // a negative capacity, so a negative list count throws here.
                    val statItem: ArrayList<IxdaRiaStat> = ArrayList(list2)
                    var ghost = 0
                    while (ghost < list2) {
                        // Each stat is read with IxdaRiaStat.CREATOR, back to back with no
                        // per-item length, so one malformed stat shifts every read after it.
                        statItem.add(IxdaRiaStat.CREATOR.createFromParcel(source))
                        ghost++
                    }
                    // A repeated enum name replaces the earlier list, and the key keeps its first
                    // insertion position in the LinkedHashMap.
                    data[key] = statItem
                    moveIndex++
                }
                return IxdaRiaStatTypes(data)
            }
            // Four sequential strings, the third being an enum name; the !! on the last three
            // makes a null string throw NullPointerException, while the first is passed through as
            // read.
            24 -> return QrCodeArgs(source.readString(), source.readString()!!, FriendMenuAction.valueOf(source.readString()!!), source.readString()!!)
            // Three optional numeric fields, all 0 when absent.
            25 -> {
                val limit = CoordinateFactory.readObjectHeader(source)
                var markerCount = 0.toLong()
                var sampleCount = 0.toLong()
                var sample = 0
                while (source.dataPosition() < limit) {
                    val markerIndex = source.readInt()
                    when ((markerIndex and '￿'.toInt()).toChar()) {
                        '\u0001' -> markerCount = CoordinateFactory.readLong(source, markerIndex)
                        '\u0002' -> sample = CoordinateFactory.readInt(source, markerIndex)
                        '\u0003' -> sampleCount = CoordinateFactory.readLong(source, markerIndex)
                        else -> CoordinateFactory.skipUnknownField(source, markerIndex)
                    }
                }
                CoordinateFactory.finishObjectHeader(source, limit)
                // The constructor takes the int from field 2 first, then the longs from fields 1
                // and 3.
                return StatusRecord(sample, markerCount, sampleCount)
            }
            // Eleven optional fields, including three nested RequestState values read with
            // RequestState.CREATOR at ids 8, 10 and 12.
            26 -> {
                val bandWidth = CoordinateFactory.readObjectHeader(source)
                var palette: String? = null
                var style: String? = null
                // css is read with ErrorDetail.CREATOR from field 4 and stays null when absent.
                var css: ErrorDetail? = null
                var svg: String? = null
                var symbol: RequestState? = null
                var glyph: RequestState? = null
                var accent: RequestState? = null
                var fill = 0.toLong()
                var density: Long = 0
                var char: Long = 0
                var leaf = false
                while (source.dataPosition() < bandWidth) {
                    val categoryToken = source.readInt()
                    // Field 1 is never read in this record; ids start at 2, and field 1 would be
                    // skipped like any unknown field.
                    when ((categoryToken and '￿'.toInt()).toChar()) {
                        '\u0002' -> palette = CoordinateFactory.readString(source, categoryToken)
                        '\u0003' -> style = CoordinateFactory.readString(source, categoryToken)
                        '\u0004' -> css = CoordinateFactory.createParcelable(source, categoryToken, ErrorDetail.CREATOR)
                        '\u0005' -> fill = CoordinateFactory.readLong(source, categoryToken)
                        '\u0006' -> leaf = CoordinateFactory.readBoolean(source, categoryToken)
                        '\u0007' -> svg = CoordinateFactory.readString(source, categoryToken)
                        '\b' -> symbol = CoordinateFactory.createParcelable(source, categoryToken, RequestState.CREATOR)
                        '\t' -> density = CoordinateFactory.readLong(source, categoryToken)
                        '\n' -> glyph = CoordinateFactory.createParcelable(source, categoryToken, RequestState.CREATOR)
                        '\u000b' -> char = CoordinateFactory.readLong(source, categoryToken)
                        '\u000c' -> accent = CoordinateFactory.createParcelable(source, categoryToken, RequestState.CREATOR)
                        else -> CoordinateFactory.skipUnknownField(source, categoryToken)
                    }
                }
                CoordinateFactory.finishObjectHeader(source, bandWidth)
                // Arguments follow field id order 2 to 12 exactly, so a field added between them
                // would need a matching constructor position.
                return SettingsRecord(palette, style, css, fill, leaf, svg, symbol, density, glyph, char, accent)
            }
            // A single bundle at field id 1; any other id is skipped.
            27 -> {
                val offset2 = CoordinateFactory.readObjectHeader(source)
                var payload: Bundle? = null
                while (source.dataPosition() < offset2) {
                    val delta = source.readInt()
                    when ((delta and '￿'.toInt()).toChar()) {
                        '\u0001' -> payload = CoordinateFactory.readBundle(source, delta)
                        else -> CoordinateFactory.skipUnknownField(source, delta)
                    }
                }
                CoordinateFactory.finishObjectHeader(source, offset2)
                // The holder receives null when field 1 is absent.
                return BundleHolder(payload)
            }
            // The bundle sits at field id 2 here, so a bundle written at id 1 is skipped and the
            // result holds null.
            28 -> {
                val band = CoordinateFactory.readObjectHeader(source)
                var stockBundle: Bundle? = null
                while (source.dataPosition() < band) {
                    val hashPosition = source.readInt()
                    when ((hashPosition and '￿'.toInt()).toChar()) {
                        '\u0002' -> stockBundle = CoordinateFactory.readBundle(source, hashPosition)
                        else -> CoordinateFactory.skipUnknownField(source, hashPosition)
                    }
                }
                CoordinateFactory.finishObjectHeader(source, band)
                // This type is also read nested inside the fallback branch through
                // ExtraBundle.CREATOR.
                return ExtraBundle(stockBundle)
            }
            else -> {
                // The layout read here is the one writeToParcel in the companion produces: a
                // string at field 2, nested extras at 3, a string at 4 and a long at 5.
                val offsetPosition = CoordinateFactory.readObjectHeader(source)
                var delay = 0.toLong()
                // The nested extras are read with ExtraBundle.CREATOR and stay null when field 3
                // is absent.
                var seconds: ExtraBundle? = null
                var minutes: String? = null
                var remainder: String? = null
                while (source.dataPosition() < offsetPosition) {
                    val timeField = source.readInt()
                    when ((timeField and '￿'.toInt()).toChar()) {
                        '\u0002' -> minutes = CoordinateFactory.readString(source, timeField)
                        '\u0003' -> seconds = CoordinateFactory.createParcelable(source, timeField, ExtraBundle.CREATOR)
                        '\u0004' -> remainder = CoordinateFactory.readString(source, timeField)
                        '\u0005' -> delay = CoordinateFactory.readLong(source, timeField)
                        else -> CoordinateFactory.skipUnknownField(source, timeField)
                    }
                }
                CoordinateFactory.finishObjectHeader(source, offsetPosition)
                // writeToParcel puts id at field 2, extras at 3, key at 4 and time at 5, and these
                // land here in minutes, seconds, remainder and delay, which are passed to the
                // constructor in that order.
                return RequestState(minutes, seconds, remainder, delay)
            }
        }
    }

    /**
     * Each kind must allocate the same element type its reader returns, or array unparceling fails
     * with a store error.
     */
    override fun newArray(size: Int): Array<out Any?> {
        // The kind mapping here has to match createFromParcel branch for branch, including the
        // else branch.
        when (kind) {
            0 -> return arrayOfNulls<SelectActivityTypeArgs>(size)
            1 -> return arrayOfNulls<ActivityTransitionEvent>(size)
            2 -> return arrayOfNulls<ActivityTransitionList>(size)
            3 -> return arrayOfNulls<ActivityConfidence>(size)
            4 -> return arrayOfNulls<ActivityUpdate>(size)
            // Kind 5 allocates ActivityRecognitionResult, the type that branch fills by
            // assignment, not a type from this package.
            5 -> return arrayOfNulls<ActivityRecognitionResult>(size)
            6 -> return arrayOfNulls<DetectedActivityInfo>(size)
            7 -> return arrayOfNulls<GeofenceStatus>(size)
            8 -> return arrayOfNulls<GeofenceEvent>(size)
            9 -> return arrayOfNulls<GeofenceBatch>(size)
            10 -> return arrayOfNulls<LocationSettingsRequest>(size)
            11 -> return arrayOfNulls<ActivityRecord>(size)
            12 -> return arrayOfNulls<LocationOptions>(size)
            13 -> return arrayOfNulls<LocationAvailability>(size)
            14 -> return arrayOfNulls<LocationRequest>(size)
            15 -> return arrayOfNulls<LocationResult>(size)
            // Kind 16 allocates VersionedParcel, matching the one branch that reads its object
            // through a constructor.
            16 -> return arrayOfNulls<VersionedParcel>(size)
            17 -> return arrayOfNulls<LatLngBounds>(size)
            18 -> return arrayOfNulls<LatLng>(size)
            19 -> return arrayOfNulls<EventOverviewArgs>(size)
            20 -> return arrayOfNulls<AddFriendArgs>(size)
            21 -> return arrayOfNulls<IxdaRiaArgs>(size)
            22 -> return arrayOfNulls<IxdaRiaStat>(size)
            23 -> return arrayOfNulls<IxdaRiaStatTypes>(size)
            24 -> return arrayOfNulls<QrCodeArgs>(size)
            25 -> return arrayOfNulls<StatusRecord>(size)
            26 -> return arrayOfNulls<SettingsRecord>(size)
            27 -> return arrayOfNulls<BundleHolder>(size)
            // Kind 28 allocates ExtraBundle, which the fallback reader also builds as a nested
            // value.
            28 -> return arrayOfNulls<ExtraBundle>(size)
            else -> return arrayOfNulls<RequestState>(size)
        }
    }

    /**
     * Holds the write side for RequestState only; none of the other kinds has a writer in this
     * class.
     */
    companion object {
        @JvmStatic
        fun writeToParcel(sink: RequestState, dest: Parcel, flag: Int) {
            // id goes out at field 2, which the fallback reader stores in minutes.
            val value = sink.id
            // The write side must mirror the kind-29+ reader below: string id at field 2, extras
            // at 3, key at 4, an 8-byte long time at 5; field ids are the contract, so renumbering
            // one breaks every parcel already written.
            val weight = LiftMatcher.beginWrite(dest, 20293)
            LiftMatcher.writeString(dest, 2, value)
            // flag is passed through to the nested extras' own write, which the fallback reader
            // reads back with ExtraBundle.CREATOR.
            LiftMatcher.writeParcelable(dest, 3, sink.extras, flag)
            // key goes out at field 4, which the fallback reader stores in remainder.
            LiftMatcher.writeString(dest, 4, sink.key)
            val time = sink.time
            // The header declares exactly 8 bytes so a reader can check the size before readLong;
            // writing a different primitive here would desynchronise the reader.
            LiftMatcher.writeFieldHeader(dest, 5, 8)
            // The raw writeLong supplies exactly the 8 bytes the header declared, which the reader
            // then takes into delay.
            dest.writeLong(time)
            // finishWrite back-patches the total length reserved by beginWrite, which is the end
            // position readObjectHeader later returns; skipping it leaves readers unable to find
            // the object's end.
            LiftMatcher.finishWrite(dest, weight)
        }
    }

	@JvmField
	val kind: Int

    /**
     * kind is fixed at construction, so each instance serves exactly one type.
     */
    init {
	// The constructor parameter is copied into the field once, and since kind is a val it cannot
	// change afterwards.
	this.kind = kind
    }
}
