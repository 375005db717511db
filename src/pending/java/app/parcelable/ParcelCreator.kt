/*
 * Rebuilds many parcelable classes from a Parcel, choosing the class by the integer type fixed
 * when the creator is constructed, and writes ServiceRequest in the tagged layout that type 19
 * reads back. Two read styles appear. In the tagged style, CoordinateFactory.validateHeader gives
 * an end position, a loop reads one int header per field and dispatches on its low 16 bits as a
 * field id, and CoordinateFactory.skipToEnd runs with that end. In the plain style, values are
 * read back to back with no tags. Fields missing from a tagged parcel keep the defaults set before
 * the loop, and newArray maps the same type codes to typed arrays, with CredentialHeader as the
 * fallback in both methods.
 */
package app.parcelable

import librarymembers.*
import android.accounts.Account
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import H5.ActivityGroup
import H5.ActivityStats
import H5.ActivityTypeInfo
import H5.AuthRequest
import H5.ConnectionRequest
import H5.Criteria
import H5.ResponseData
import H5.ServiceRequest
import H5.SessionSettings
import Q5.CoordinateFactory
import W7.LiftMatcher
import B2.ParcelableWithIds
import B5.GpxInfo
import B9.ChartOptions
import l9.ChartStyle
import l9.ChartType
import C5.BundleParcelable
import D6.IntHolder
import D9.ColorSettings
import G3.RecordingMetadata
import G9.ProfileSettings
import I3.WhatsNewInfo
import K4.ClaimPassArgs
import K4.RedeemCodeArgs
import L4.RecordingResortArgs
import M4.CompleteRecordingArgs
import N6.Owner
import Q6.OwnedCount
import R5.TransportParseException
import S5.BlobsWithNames
import S5.ByteArrayBundle
import S5.CredentialHeader
import S5.CredentialPayload
import S5.CredentialRecord
import S5.CredentialRequestOption
import S5.VersionedName
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.b_2
import com.google.android.gms.common.d_2
import com.google.android.gms.fido.common.Transport
import app.util.AppVersion
import app.model.EquipmentType
import app.model.Sport
import java.time.ZoneId

/**
 * One creator class serves every type code: type decides which branch of createFromParcel and
 * newArray runs. Each target class therefore needs its own instance, and a code that does not
 * match how the parcel was written sends the bytes through another class's reader.
 */
class ParcelCreator(@JvmField val type: Int) : Parcelable.Creator<Any> {
    /**
     * Reads from the parcel's current data position and returns a new object of the class selected
     * by type. Every tagged case follows the same pattern: get end, read headers while
     * dataPosition is below end, hand each header to the reader for its id, then call skipToEnd
     * with end before building the object.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        when (type) {
            7 -> {
                // IntHolder receives the parcel in its constructor. Its value is then filled by
                // readValue, which reads a self-describing value that may be null. The cast to
                // Int? keeps null as null but throws if a non-Int value was written.
                val holder = IntHolder(parcel)
                holder.value = parcel.readValue(IntHolder::class.java.classLoader) as Int?
                return holder
            }
            14 -> {
                val end = CoordinateFactory.validateHeader(parcel)
                var version = 0
                var account: Account? = null
                var requestCode = 0
                var signInAccount: GoogleSignInAccount? = null
                // Fields may arrive in any order. toChar keeps the header's low 16 bits as the
                // field id, so a header whose id is 1 matches the first branch. The whole header,
                // not just the id, is passed on to each reader.
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> version = CoordinateFactory.readInt(parcel, header)
                        '\u0002' -> account = CoordinateFactory.readParcelable(parcel, header, Account.CREATOR)
                        '\u0003' -> requestCode = CoordinateFactory.readInt(parcel, header)
                        '\u0004' -> signInAccount = CoordinateFactory.readParcelable(parcel, header, GoogleSignInAccount.CREATOR)
                        else -> CoordinateFactory.skipField(parcel, header)
                    }
                }
                // Runs only after the loop has left dataPosition at or past end; the object is
                // then built from whichever fields were seen.
                CoordinateFactory.skipToEnd(parcel, end)
                // Constructor arguments follow field ids 1 to 4; any id absent from the parcel
                // leaves that argument at 0 or null.
                return AuthRequest(version, account, requestCode, signInAccount)
            }
            13 -> {
                val end = CoordinateFactory.validateHeader(parcel)
                // index starts at -1 rather than 0, so an ActivityStats parcel without field 9
                // yields index -1 while the other ints default to 0.
                var index = -1
                var version = 0
                var kind = 0
                var status = 0
                var flags = 0
                var name: String? = null
                var label: String? = null
                var startTime: Long = 0
                var endTime: Long = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> version = CoordinateFactory.readInt(parcel, header)
                        '\u0002' -> kind = CoordinateFactory.readInt(parcel, header)
                        '\u0003' -> status = CoordinateFactory.readInt(parcel, header)
                        '\u0004' -> startTime = CoordinateFactory.readLong(parcel, header)
                        '\u0005' -> endTime = CoordinateFactory.readLong(parcel, header)
                        '\u0006' -> name = CoordinateFactory.readString(parcel, header)
                        '\u0007' -> label = CoordinateFactory.readString(parcel, header)
                        '\b' -> flags = CoordinateFactory.readInt(parcel, header)
                        '\t' -> index = CoordinateFactory.readInt(parcel, header)
                        else -> CoordinateFactory.skipField(parcel, header)
                    }
                }
                CoordinateFactory.skipToEnd(parcel, end)
                // Arguments run in field-id order 1 through 9; for example, field 6 name and field
                // 7 label land in the sixth and seventh slots.
                return ActivityStats(version, kind, status, startTime, endTime, name, label, flags, index)
            }
            12 -> {
                val end = CoordinateFactory.validateHeader(parcel)
                var version = 0
                var items: ArrayList<ActivityStats>? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> version = CoordinateFactory.readInt(parcel, header)
                        '\u0002' -> items = CoordinateFactory.readParcelableList(parcel, header, ActivityStats.CREATOR)
                        else -> CoordinateFactory.skipField(parcel, header)
                    }
                }
                CoordinateFactory.skipToEnd(parcel, end)
                return ActivityGroup(version, items)
            }
            11 -> {
                val end = CoordinateFactory.validateHeader(parcel)
                var version = 0
                var name: String? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> version = CoordinateFactory.readInt(parcel, header)
                        '\u0002' -> name = CoordinateFactory.readString(parcel, header)
                        else -> CoordinateFactory.skipField(parcel, header)
                    }
                }
                CoordinateFactory.skipToEnd(parcel, end)
                // version comes from id 1 and name from id 2; name stays null if id 2 is absent.
                return ActivityTypeInfo(version, name)
            }
            15 -> {
                val end = CoordinateFactory.validateHeader(parcel)
                var version = 0
                var saveDefault = false
                var fromCrossClient = false
                var binder: IBinder? = null
                var result: b_2? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> version = CoordinateFactory.readInt(parcel, header)
                        '\u0002' -> binder = CoordinateFactory.readBinder(parcel, header)
                        '\u0003' -> result = CoordinateFactory.readParcelable(parcel, header, b_2.CREATOR)
                        '\u0004' -> saveDefault = CoordinateFactory.readBoolean(parcel, header)
                        '\u0005' -> fromCrossClient = CoordinateFactory.readBoolean(parcel, header)
                        else -> CoordinateFactory.skipField(parcel, header)
                    }
                }
                CoordinateFactory.skipToEnd(parcel, end)
                // Arguments follow field ids 1 to 5, so binder and result come before the two
                // booleans even though the booleans are declared first above.
                return ConnectionRequest(version, binder, result, saveDefault, fromCrossClient)
            }
            16 -> {
                val end = CoordinateFactory.validateHeader(parcel)
                var version = 0
                var enabled = false
                var visible = false
                var mode = 0
                var limit = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> version = CoordinateFactory.readInt(parcel, header)
                        '\u0002' -> enabled = CoordinateFactory.readBoolean(parcel, header)
                        '\u0003' -> visible = CoordinateFactory.readBoolean(parcel, header)
                        '\u0004' -> mode = CoordinateFactory.readInt(parcel, header)
                        '\u0005' -> limit = CoordinateFactory.readInt(parcel, header)
                        else -> CoordinateFactory.skipField(parcel, header)
                    }
                }
                CoordinateFactory.skipToEnd(parcel, end)
                // When their fields are missing, both booleans default to false, and mode and
                // limit default to 0.
                return SessionSettings(version, enabled, visible, mode, limit)
            }
            18 -> {
                val end = CoordinateFactory.validateHeader(parcel)
                // The nested SessionSettings in field 1 is read through SessionSettings.CREATOR
                // and stays null when absent.
                var settings: SessionSettings? = null
                var includedIds: IntArray? = null
                var excludedIds: IntArray? = null
                var enabled = false
                var visible = false
                var count = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> settings = CoordinateFactory.readParcelable(parcel, header, SessionSettings.CREATOR)
                        '\u0002' -> enabled = CoordinateFactory.readBoolean(parcel, header)
                        '\u0003' -> visible = CoordinateFactory.readBoolean(parcel, header)
                        '\u0004' -> includedIds = CoordinateFactory.readIntArray(parcel, header)
                        '\u0005' -> count = CoordinateFactory.readInt(parcel, header)
                        '\u0006' -> excludedIds = CoordinateFactory.readIntArray(parcel, header)
                        else -> CoordinateFactory.skipField(parcel, header)
                    }
                }
                CoordinateFactory.skipToEnd(parcel, end)
                // Arguments follow ids 1 to 6, which places count (id 5) between the included ids
                // (id 4) and the excluded ids (id 6).
                return Criteria(settings, enabled, visible, includedIds, count, excludedIds)
            }
            17 -> {
                val end = CoordinateFactory.validateHeader(parcel)
                var extras: Bundle? = null
                var configuration: Criteria? = null
                var flags = 0
                var features: Array<d_2>? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> extras = CoordinateFactory.readBundle(parcel, header)
                        '\u0002' -> features = CoordinateFactory.readParcelableArray(parcel, header, d_2.CREATOR)
                        '\u0003' -> flags = CoordinateFactory.readInt(parcel, header)
                        '\u0004' -> configuration = CoordinateFactory.readParcelable(parcel, header, Criteria.CREATOR)
                        else -> CoordinateFactory.skipField(parcel, header)
                    }
                }
                CoordinateFactory.skipToEnd(parcel, end)
                // ResponseData is built empty and filled by property assignment after the loop,
                // unlike the constructor-based cases. Its sources are id 1 extras, id 2 features,
                // id 3 flags and id 4 configuration.
                val responseData = ResponseData()
                responseData.extras = extras
                responseData.features = features
                responseData.flags = flags
                responseData.configuration = configuration
                return responseData
            }
            19 -> {
                val end = CoordinateFactory.validateHeader(parcel)
                var versionCode = 0
                var typeCode = 0
                var priority = 0
                var packageName: String? = null
                var binder: IBinder? = null
                // Several ServiceRequest fields start from non-null defaults: an empty Bundle,
                // DEFAULT_FEATURES and DEFAULT_SCOPES. These defaults survive whenever their
                // fields are absent.
                var extras: Bundle = Bundle()
                var features: Array<d_2>? = ServiceRequest.DEFAULT_FEATURES
                var account: Account? = null
                // optionalFeatures copies features before the loop, so it also starts as
                // DEFAULT_FEATURES. A later field 10 replaces features only, and optionalFeatures
                // changes only if field 11 is present.
                var optionalFeatures: Array<d_2>? = features
                var scopes: Array<Scope>? = ServiceRequest.DEFAULT_SCOPES
                var allowAnonymous = false
                var connectionTimeout = 0
                var requireCredentials = false
                var callingPackage: String? = null
                // Field ids 1 to 8 and 10 to 15 are read, the same ids writeToParcel writes. There
                // is no branch for id 9, so a header carrying 9 goes to skipField.
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> versionCode = CoordinateFactory.readInt(parcel, header)
                        '\u0002' -> typeCode = CoordinateFactory.readInt(parcel, header)
                        '\u0003' -> priority = CoordinateFactory.readInt(parcel, header)
                        '\u0004' -> packageName = CoordinateFactory.readString(parcel, header)
                        '\u0005' -> binder = CoordinateFactory.readBinder(parcel, header)
                        '\u0006' -> scopes = CoordinateFactory.readParcelableArray(parcel, header, Scope.CREATOR)
                        '\u0007' -> extras = CoordinateFactory.readBundle(parcel, header)
                        '\b' -> account = CoordinateFactory.readParcelable(parcel, header, Account.CREATOR)
                        '\n' -> features = CoordinateFactory.readParcelableArray(parcel, header, d_2.CREATOR)
                        '\u000b' -> optionalFeatures = CoordinateFactory.readParcelableArray(parcel, header, d_2.CREATOR)
                        '\u000c' -> allowAnonymous = CoordinateFactory.readBoolean(parcel, header)
                        '\r' -> connectionTimeout = CoordinateFactory.readInt(parcel, header)
                        '\u000e' -> requireCredentials = CoordinateFactory.readBoolean(parcel, header)
                        '\u000f' -> callingPackage = CoordinateFactory.readString(parcel, header)
                        else -> CoordinateFactory.skipField(parcel, header)
                    }
                }
                CoordinateFactory.skipToEnd(parcel, end)
                // Arguments follow ascending field id, with no slot for id 9.
                return ServiceRequest(versionCode, typeCode, priority, packageName, binder, scopes, extras, account, features, optionalFeatures, allowAnonymous, connectionTimeout, requireCredentials, callingPackage)
            }
            20 -> {
                // The untagged cases read values back to back with no headers, so each read must
                // match the writer's order and type exactly. Here, !! throws NullPointerException
                // when a null AppVersion was written.
                val appVersion: AppVersion = parcel.readParcelable<AppVersion>(WhatsNewInfo::class.java.classLoader)!!
                // Kotlin evaluates arguments left to right, so the four ints are taken from the
                // parcel in the order of the last four constructor parameters.
                return WhatsNewInfo(appVersion, parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())
            }
            0 -> {
                // Created empty; its value is set from the single int that follows.
                val percentile30High = Percentile30High()
                percentile30High.value = parcel.readInt()
                return percentile30High
            }
            // Arguments are evaluated in order: the nested parcelable first, then the two ints.
            // The parcelable may be null, since no !! is applied.
            2 -> return ParcelableWithIds(parcel.readParcelable<Parcelable>(ParcelableWithIds::class.java.classLoader), parcel.readInt(), parcel.readInt())
            3 -> {
                val end = CoordinateFactory.validateHeader(parcel)
                var extras: Bundle? = null
                var version = 0
                var count = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> version = CoordinateFactory.readInt(parcel, header)
                        '\u0002' -> count = CoordinateFactory.readInt(parcel, header)
                        '\u0003' -> extras = CoordinateFactory.readBundle(parcel, header)
                        else -> CoordinateFactory.skipField(parcel, header)
                    }
                }
                CoordinateFactory.skipToEnd(parcel, end)
                // Arguments are version (id 1), count (id 2) and extras (id 3); extras stays null
                // without id 3.
                return GpxInfo(version, count, extras)
            }
            5 -> {
                // In this untagged layout, booleans are ints where any non-zero value is true, so
                // 2 reads as true. Thirteen values are read in constructor order.
                val showGrid = parcel.readInt() != 0
                val showLegend = parcel.readInt() != 0
                val lineColor = parcel.readInt()
                val lineWidth = parcel.readFloat()
                val filled = parcel.readInt() != 0
                val minValue = parcel.readInt()
                val maxValue = parcel.readInt()
                val title = parcel.readString()
                val subtitle = parcel.readString()
                val animated = parcel.readInt() != 0
                // valueOf needs the exact enum constant name: an unknown name throws
                // IllegalArgumentException, and a null string fails on !!.
                val chartType = ChartType.valueOf(parcel.readString()!!)
                val unit = parcel.readString()
                // chartStyle is passed on as read and may be null.
                val chartStyle = parcel.readParcelable<ChartStyle>(ChartOptions::class.java.classLoader)
                return ChartOptions(showGrid, showLegend, lineColor, lineWidth, filled, minValue, maxValue, title, subtitle, animated, chartType, unit, chartStyle)
            }
            27 -> {
                val end = CoordinateFactory.validateHeader(parcel)
                var id: String? = null
                // Inside this branch, the local type string shadows the creator's type property.
                var type: String? = null
                var rawData: ByteArray? = null
                var blobs: BlobsWithNames? = null
                var bundle: ByteArrayBundle? = null
                var versionedName: VersionedName? = null
                var payload: CredentialPayload? = null
                var attachment: String? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> id = CoordinateFactory.readString(parcel, header)
                        '\u0002' -> type = CoordinateFactory.readString(parcel, header)
                        '\u0003' -> rawData = CoordinateFactory.readByteArray(parcel, header)
                        '\u0004' -> blobs = CoordinateFactory.readParcelable(parcel, header, BlobsWithNames.CREATOR)
                        '\u0005' -> bundle = CoordinateFactory.readParcelable(parcel, header, ByteArrayBundle.CREATOR)
                        '\u0006' -> versionedName = CoordinateFactory.readParcelable(parcel, header, VersionedName.CREATOR)
                        '\u0007' -> payload = CoordinateFactory.readParcelable(parcel, header, CredentialPayload.CREATOR)
                        '\b' -> attachment = CoordinateFactory.readString(parcel, header)
                        // Field 9 is read and discarded.
                        '\t' -> CoordinateFactory.readString(parcel, header)
                        else -> CoordinateFactory.skipField(parcel, header)
                    }
                }
                CoordinateFactory.skipToEnd(parcel, end)
                // Any of the eight arguments stays null when its id is absent; the value from
                // field 9 never reaches the constructor.
                return CredentialRecord(id, type, rawData, blobs, bundle, versionedName, payload, attachment)
            }
            25 -> {
                val ownedCount = OwnedCount()
                // count must be read before owner because that is the parcel order; owner may be
                // null.
                ownedCount.count = parcel.readInt()
                ownedCount.owner = parcel.readParcelable<Owner>(OwnedCount::class.java.classLoader)
                return ownedCount
            }
            4 -> {
                val end = CoordinateFactory.validateHeader(parcel)
                // Only ids 2 and 5 are read; ids 1, 3, 4 and any others are passed to skipField.
                var consumerPackage: String? = null
                var options: GoogleSignInOptions? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0002' -> consumerPackage = CoordinateFactory.readString(parcel, header)
                        '\u0005' -> options = CoordinateFactory.readParcelable(parcel, header, GoogleSignInOptions.CREATOR)
                        else -> CoordinateFactory.skipField(parcel, header)
                    }
                }
                CoordinateFactory.skipToEnd(parcel, end)
                return SignInConfiguration(consumerPackage, options)
            }
            6 -> {
                val end = CoordinateFactory.validateHeader(parcel)
                var bundle: Bundle? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> bundle = CoordinateFactory.readBundle(parcel, header)
                        else -> CoordinateFactory.skipField(parcel, header)
                    }
                }
                CoordinateFactory.skipToEnd(parcel, end)
                // A parcel without field 1 yields a BundleParcelable holding null.
                return BundleParcelable(bundle)
            }
            9 -> {
                // Read order is the name list, two enum names, an optional weight, the zone, an
                // optional altitude offset and a final string.
                val names = parcel.createStringArrayList()
                val equipmentType = EquipmentType.valueOf(parcel.readString()!!)
                val sport = Sport.valueOf(parcel.readString()!!)
                // A nullable Double is stored as an int flag, followed by the double only when the
                // flag is set. Flag 0 gives null and reads no double; any other flag reads the
                // next double.
                val weightKg: Double?
                if (parcel.readInt() == 0) {
                    weightKg = null
                } else {
                    weightKg = parcel.readDouble()
                }
                // readSerializable must yield a ZoneId; a null or any other type makes the cast
                // throw.
                val zoneId = parcel.readSerializable() as ZoneId
                // Same flag scheme as weightKg with the test inverted; both forms treat 0 as null.
                val altitudeOffset: Double?
                if (parcel.readInt() != 0) {
                    altitudeOffset = parcel.readDouble()
                } else {
                    altitudeOffset = null
                }
                // The last string is read while the final argument is evaluated, after
                // altitudeOffset.
                return RecordingMetadata(names, equipmentType, sport, weightKg, zoneId, altitudeOffset, parcel.readString())
            }
            1 -> {
                // FlagParcel receives the parcel in its constructor. enabled is then read from a
                // single byte rather than an int, and any non-zero byte means true.
                val flagParcel = FlagParcel(parcel)
                flagParcel.enabled = parcel.readByte().toInt() != 0
                return flagParcel
            }
            8 -> {
                // Six values in fixed order: a boolean stored as an int, a colour int and four
                // floats.
                val enabled = parcel.readInt() != 0
                val color = parcel.readInt()
                val startX = parcel.readFloat()
                val startY = parcel.readFloat()
                val endX = parcel.readFloat()
                val endY = parcel.readFloat()
                return ColorSettings(enabled, color, startX, startY, endX, endY)
            }
            10 -> {
                // Nineteen values in fixed order. timestamp is the only long, and the booleans are
                // ints tested against zero.
                val enabled = parcel.readInt() != 0
                val color = parcel.readInt()
                val width = parcel.readFloat()
                val height = parcel.readFloat()
                val offsetX = parcel.readFloat()
                val offsetY = parcel.readFloat()
                val lineColor = parcel.readInt()
                val fillColor = parcel.readInt()
                val textColor = parcel.readInt()
                val textSize = parcel.readFloat()
                val padding = parcel.readFloat()
                val cornerRadius = parcel.readFloat()
                val strokeWidth = parcel.readFloat()
                val scale = parcel.readFloat()
                val showLabels = parcel.readInt() != 0
                val timestamp = parcel.readLong()
                val animate = parcel.readInt() != 0
                val alpha = parcel.readFloat()
                val visible = parcel.readInt() != 0
                return ProfileSettings(enabled, color, width, height, offsetX, offsetY, lineColor, fillColor, textColor, textSize, padding, cornerRadius, strokeWidth, scale, showLabels, timestamp, animate, alpha, visible)
            }
            // Cases 21 to 24 each read one string, which may be null, straight into the argument
            // class.
            21 -> return ClaimPassArgs(parcel.readString())
            22 -> return RedeemCodeArgs(parcel.readString())
            23 -> return RecordingResortArgs(parcel.readString())
            24 -> return CompleteRecordingArgs(parcel.readString())
            26 -> {
                // A null name fails on !! before Transport.c is called. A TransportParseException
                // from that call is rethrown wrapped in RuntimeException, so callers see an
                // unchecked exception.
                val transportName = parcel.readString()
                try {
                    return Transport.c(transportName!!)
                } catch (transportParseException: TransportParseException) {
                    throw RuntimeException(transportParseException)
                }
            }
            28 -> {
                val end = CoordinateFactory.validateHeader(parcel)
                // Only id 1 is read: a list whose elements go through CredentialHeader.CREATOR.
                var headers: ArrayList<CredentialHeader>? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> headers = CoordinateFactory.readParcelableList(parcel, header, CredentialHeader.CREATOR)
                        else -> CoordinateFactory.skipField(parcel, header)
                    }
                }
                CoordinateFactory.skipToEnd(parcel, end)
                return CredentialRequestOption(headers)
            }
            else -> {
                // Any type code not listed above, including negatives, lands here and builds a
                // CredentialHeader, matching the else branch of newArray.
                val end = CoordinateFactory.validateHeader(parcel)
                var firstShort = 0.toShort()
                var secondShort = 0.toShort()
                var version = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> version = CoordinateFactory.readInt(parcel, header)
                        '\u0002' -> {
                            // checkFieldSize is given 4 because each short is carried as a full
                            // int. toShort then keeps the low 16 bits, so 70000 becomes 4464 and
                            // 40000 becomes -25536.
                            CoordinateFactory.checkFieldSize(parcel, header, 4)
                            firstShort = parcel.readInt().toShort()
                        }
                        '\u0003' -> {
                            CoordinateFactory.checkFieldSize(parcel, header, 4)
                            secondShort = parcel.readInt().toShort()
                        }
                        else -> CoordinateFactory.skipField(parcel, header)
                    }
                }
                CoordinateFactory.skipToEnd(parcel, end)
                return CredentialHeader(version, firstShort, secondShort)
            }
        }
    }

    /**
     * Returns an all-null array of the class that createFromParcel builds for the same type. Both
     * whens cover the same 29 codes, 0 to 28, so a new code must go into both, or newArray falls
     * back to CredentialHeader. A negative size throws NegativeArraySizeException.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (type) {
            20 -> arrayOfNulls<WhatsNewInfo>(size)
            0 -> arrayOfNulls<Percentile30High>(size)
            2 -> arrayOfNulls<ParcelableWithIds>(size)
            3 -> arrayOfNulls<GpxInfo>(size)
            5 -> arrayOfNulls<ChartOptions>(size)
            27 -> arrayOfNulls<CredentialRecord>(size)
            25 -> arrayOfNulls<OwnedCount>(size)
            4 -> arrayOfNulls<SignInConfiguration>(size)
            6 -> arrayOfNulls<BundleParcelable>(size)
            9 -> arrayOfNulls<RecordingMetadata>(size)
            1 -> arrayOfNulls<FlagParcel>(size)
            8 -> arrayOfNulls<ColorSettings>(size)
            10 -> arrayOfNulls<ProfileSettings>(size)
            21 -> arrayOfNulls<ClaimPassArgs>(size)
            22 -> arrayOfNulls<RedeemCodeArgs>(size)
            23 -> arrayOfNulls<RecordingResortArgs>(size)
            24 -> arrayOfNulls<CompleteRecordingArgs>(size)
            26 -> arrayOfNulls<Transport>(size)
            28 -> arrayOfNulls<CredentialRequestOption>(size)
            7 -> arrayOfNulls<IntHolder>(size)
            11 -> arrayOfNulls<ActivityTypeInfo>(size)
            12 -> arrayOfNulls<ActivityGroup>(size)
            13 -> arrayOfNulls<ActivityStats>(size)
            14 -> arrayOfNulls<AuthRequest>(size)
            15 -> arrayOfNulls<ConnectionRequest>(size)
            16 -> arrayOfNulls<SessionSettings>(size)
            17 -> arrayOfNulls<ResponseData>(size)
            18 -> arrayOfNulls<Criteria>(size)
            19 -> arrayOfNulls<ServiceRequest>(size)
            else -> arrayOfNulls<CredentialHeader>(size)
        }
    }

    companion object {
        @JvmStatic
        fun writeToParcel(serviceRequest: ServiceRequest, parcel: Parcel, flags: Int) {
            val start = LiftMatcher.beginHeader(parcel, 20293)
            // version is reused as a scratch int for every int-sized field, not only the version
            // code.
            var version = serviceRequest.versionCode
            // Each int field is a header with its id and size 4, followed by the int; the reader
            // passes that header to CoordinateFactory.readInt for the same id.
            LiftMatcher.writeHeader(parcel, 1, 4)
            parcel.writeInt(version)
            version = serviceRequest.typeCode
            LiftMatcher.writeHeader(parcel, 2, 4)
            parcel.writeInt(version)
            version = serviceRequest.priority
            LiftMatcher.writeHeader(parcel, 3, 4)
            parcel.writeInt(version)
            // Object fields go through LiftMatcher helpers that take the field id, and the
            // parcelable ones also receive flags.
            LiftMatcher.writeString(parcel, 4, serviceRequest.packageName)
            LiftMatcher.writeBinder(parcel, 5, serviceRequest.binder)
            LiftMatcher.writeParcelableArray(parcel, 6, serviceRequest.scopes, flags)
            LiftMatcher.writeBundle(parcel, 7, serviceRequest.extras)
            LiftMatcher.writeParcelable(parcel, 8, serviceRequest.account, flags)
            // No field 9 is written, so ids jump from 8 to 10, matching the reader, which has no
            // id 9 branch.
            LiftMatcher.writeParcelableArray(parcel, 10, serviceRequest.features, flags)
            LiftMatcher.writeParcelableArray(parcel, 11, serviceRequest.optionalFeatures, flags)
            // Booleans are stored as ints, 1 for true and 0 for false, under size-4 headers like
            // the other ints.
            version = if (serviceRequest.allowAnonymous) 1 else 0
            LiftMatcher.writeHeader(parcel, 12, 4)
            parcel.writeInt(version)
            version = serviceRequest.connectionTimeout
            LiftMatcher.writeHeader(parcel, 13, 4)
            parcel.writeInt(version)
            version = if (serviceRequest.requireCredentials) 1 else 0
            LiftMatcher.writeHeader(parcel, 14, 4)
            parcel.writeInt(version)
            LiftMatcher.writeString(parcel, 15, serviceRequest.callingPackage)
            // Closes the frame using the start that beginHeader returned, after field 15 has been
            // written.
            LiftMatcher.endHeader(parcel, start)
        }
    }
}
