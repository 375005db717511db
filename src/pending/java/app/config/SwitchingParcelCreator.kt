/*
 * Rebuilds many parcelable app and health-data types from a Parcel through one Parcelable.Creator,
 * whose integer kind picks both the array element type in newArray and the decoding branch in
 * createFromParcel. Two wire layouts appear. In the header-delimited layout,
 * ParcelReader.readHeader yields an end position and a loop reads int field headers and dispatches
 * on their id. In the positional layout, values are read in a fixed order with no headers.
 * Proto-backed kinds first read a storage selector, then either decode an inline byte array or
 * defer to ProtoParcels, and the companion writer emits the header-delimited layout that kind 4
 * reads back for ErrorDetail.
 */
package app.config

import account.ResolutionInfo
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.health.platform.client.permission.Permission
import androidx.health.platform.client.proto.D0_2
import androidx.health.platform.client.proto.L0_2
import androidx.health.platform.client.proto.P0_2
import androidx.health.platform.client.proto.R0_2
import androidx.health.platform.client.proto.T0
import androidx.health.platform.client.proto.U0
import app.activity2.TimelineItem
import app.core.AppStrings
import app.health.parcel.ProtoDecoder
import app.logbook.RodeWithStat
import app.logbook.SelectResortArgs
import app.logbook.timeline.Addition
import app.logbook.timeline.Deletion
import app.logbook.timeline.SelectFriendsArgs
import app.logbook.timeline.Split
import app.logbook.timeline.TimeChange
import app.logbook.timeline.TypeChange
import app.logbook.search.ConditionItem
import app.logbook.search.FavoriteItem
import app.logbook.search.PersonItem
import app.logbook.search.PlaceItem
import app.model.SnowCondition
import com.google.android.gms.common.b_2
import com.mapbox.maps.ImageHolder
import healthdata.RecordC
import healthdata.StorageA
import healthdata.StorageB
import healthproto.ProtoWrapperA
import healthproto.ProtoWrapperB
import java.time.Instant
import mapstyle.ImageSet
import mapstyle.StyleMode
import mapstyle.StylePlan
import mapstyle.StyleSpec
import parcelreader.ParcelReader
import parcelwriter.ParcelWriter
import protoparcel.ProtoParcels
import ranges.RangeSpec
import stats.StatType
import status.IntentHolder
import status.ListItem
import status.StatusHolder

/**
 * Each instance serves one kind for its whole life: kinds 0 to 28 each map to one type, and any
 * other value, negative ones included, falls to PlaceItem in both methods. A new kind must be
 * added to newArray and createFromParcel under the same number, or one creator would hand out
 * arrays and objects of different types.
 */
class SwitchingParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any?> {

    /**
     * Returns an all-null array whose element type matches what createFromParcel builds for the
     * same kind; for example kind 4 with size 3 gives an array of three null ErrorDetail slots.
     */
    override fun newArray(size: Int): Array<out Any?> = when (kind) {
        0 -> arrayOfNulls<SampleRecord>(size)
        1 -> arrayOfNulls<FragmentUtils>(size)
        2 -> arrayOfNulls<ListHolder>(size)
        3 -> arrayOfNulls<ItemsHolder>(size)
        4 -> arrayOfNulls<ErrorDetail>(size)
        5 -> arrayOfNulls<MapStyleService>(size)
        6 -> arrayOfNulls<ImageSet>(size)
        7 -> arrayOfNulls<StyleSpec>(size)
        8 -> arrayOfNulls<RodeWithStat>(size)
        9 -> arrayOfNulls<SelectResortArgs>(size)
        10 -> arrayOfNulls<IntentHolder>(size)
        11 -> arrayOfNulls<ListItem>(size)
        12 -> arrayOfNulls<StatusHolder>(size)
        13 -> arrayOfNulls<Permission>(size)
        14 -> arrayOfNulls<StorageA>(size)
        15 -> arrayOfNulls<StorageB>(size)
        16 -> arrayOfNulls<RecordC>(size)
        17 -> arrayOfNulls<SelectFriendsArgs>(size)
        18 -> arrayOfNulls<Addition>(size)
        19 -> arrayOfNulls<Deletion>(size)
        20 -> arrayOfNulls<Split>(size)
        21 -> arrayOfNulls<TimeChange>(size)
        22 -> arrayOfNulls<TypeChange>(size)
        23 -> arrayOfNulls<RangeSpec>(size)
        24 -> arrayOfNulls<ProtoWrapperA>(size)
        25 -> arrayOfNulls<ProtoWrapperB>(size)
        26 -> arrayOfNulls<ConditionItem>(size)
        27 -> arrayOfNulls<FavoriteItem>(size)
        28 -> arrayOfNulls<PersonItem>(size)
        else -> arrayOfNulls<PlaceItem>(size)
    }

    /**
     * In header-delimited branches each field starts from a default and is overwritten whenever
     * its id appears, so a repeated id keeps its last value and a missing id keeps the default.
     */
    override fun createFromParcel(source: Parcel): Any? = when (kind) {
        0 -> {
            var total = 0
            var id = 0L
            // This local shadows the creator's kind property only inside this branch; the outer
            // when already evaluated the property, so dispatch is unaffected.
            var kind: String? = null
            // readHeader returns the position where this object's data stops; the loop reads
            // headers until dataPosition reaches it, so fields may arrive in any order.
            val end = ParcelReader.readHeader(source)
            while (source.dataPosition() < end) {
                // Only the low 16 bits are compared, so for instance a header of 0x00080002
                // selects field 2.
                val header = source.readInt()
                // the field id is kept in the low 16 bits of the header
                when (header and 0xFFFF) {
                    1 -> kind = ParcelReader.readStringField(source, header)
                    2 -> id = ParcelReader.readLongField(source, header)
                    3 -> total = ParcelReader.readIntField(source, header)
                    else -> ParcelReader.skipUnknownField(source, header)
                }
            }
            ParcelReader.skipToEnd(source, end)
            // Constructor order differs from field id order: field 3 (total) is passed first and
            // field 1 (kind) last.
            SampleRecord(total, id, kind)
        }
        // Seven fields with ids 1 to 7 build FragmentUtils; the byte array (field 2) and Bundle
        // (field 4) stay null when absent, and the numeric fields default to zero.
        1 -> {
            var id = 0L
            var filename: ByteArray? = null
            var clazz: String? = null
            var args: Bundle? = null
            var version = 0
            var target = 0L
            var sub: String? = null
            val end = ParcelReader.readHeader(source)
            while (source.dataPosition() < end) {
                val header = source.readInt()
                when (header and 0xFFFF) {
                    1 -> id = ParcelReader.readLongField(source, header)
                    2 -> filename = ParcelReader.readByteArrayField(source, header)
                    3 -> clazz = ParcelReader.readStringField(source, header)
                    4 -> args = ParcelReader.readBundleField(source, header)
                    5 -> version = ParcelReader.readIntField(source, header)
                    6 -> target = ParcelReader.readLongField(source, header)
                    7 -> sub = ParcelReader.readStringField(source, header)
                    else -> ParcelReader.skipUnknownField(source, header)
                }
            }
            ParcelReader.skipToEnd(source, end)
            FragmentUtils(
                id,
                filename,
                clazz,
                args,
                version,
                target,
                sub
            )
        }
        // Field 1 holds a count-prefixed int list read by hand rather than through a ParcelReader
        // helper.
        2 -> {
            var items: ArrayList<Int>? = null
            val end = ParcelReader.readHeader(source)
            while (source.dataPosition() < end) {
                val header = source.readInt()
                when (header and 0xFFFF) {
                    1 -> {
                        // size is the payload length ParcelReader reports for this field, and
                        // start marks where that payload begins so the cursor can be moved to its
                        // end afterwards.
                        val size = ParcelReader.readFieldSize(source, header)
                        val start = source.dataPosition()
                        if (size == 0) {
                            // an empty field clears the list
                            items = null
                            // With no payload there is nothing to seek past, so going straight to
                            // the next header keeps the cursor aligned.
                            continue
                        }
                        val list = ArrayList<Int>()
                        items = list
                        val count = source.readInt()
                        repeat(count) { list.add(source.readInt()) }
                        // Seeking to start + size instead of relying on the count keeps the cursor
                        // on the next header: for size 12 and count 2 the reads use 4 + 2 × 4 = 12
                        // bytes and the seek changes nothing, while any extra bytes in the field
                        // are passed over.
                        source.setDataPosition(start + size)
                    }
                    else -> ParcelReader.skipUnknownField(source, header)
                }
            }
            ParcelReader.skipToEnd(source, end)
            ListHolder(items)
        }
        3 -> {
            var items: ArrayList<FragmentUtils>? = null
            val end = ParcelReader.readHeader(source)
            while (source.dataPosition() < end) {
                val header = source.readInt()
                when (header and 0xFFFF) {
                    // Elements are decoded with FragmentUtils.CREATOR; an absent field leaves
                    // items null rather than an empty list.
                    1 -> items = ParcelReader.readParcelableArrayField(source, header, FragmentUtils.CREATOR)
                    else -> ParcelReader.skipUnknownField(source, header)
                }
            }
            ParcelReader.skipToEnd(source, end)
            ItemsHolder(items)
        }
        // Reads the layout the companion writeToParcel produces, where fields 1 and 3 are written
        // unconditionally and fields 4, 5 and 8 appear only for non-null values.
        4 -> {
            var code = 0
            var tag: String? = null
            var timestamp = 0L
            var optionalLong: Long? = null
            var optionalFloat: Float? = null
            var label: String? = null
            var detail: String? = null
            var optionalScore: Double? = null
            val end = ParcelReader.readHeader(source)
            while (source.dataPosition() < end) {
                val header = source.readInt()
                when (header and 0xFFFF) {
                    1 -> code = ParcelReader.readIntField(source, header)
                    2 -> tag = ParcelReader.readStringField(source, header)
                    3 -> timestamp = ParcelReader.readLongField(source, header)
                    4 -> {
                        // Optional numbers use the payload size as a presence flag: 0 gives null,
                        // otherwise enforceSize is given 8, the byte width of a Long and the size
                        // writeToParcel records for field 4.
                        val size = ParcelReader.readFieldSize(source, header)
                        if (size == 0) optionalLong = null else {
                            ParcelReader.enforceSize(source, size, Long.SIZE_BYTES)
                            optionalLong = source.readLong()
                        }
                    }
                    5 -> {
                        val size = ParcelReader.readFieldSize(source, header)
                        if (size == 0) optionalFloat = null else {
                            // Float payloads are checked against 4 bytes, the width writeToParcel
                            // records for field 5.
                            ParcelReader.enforceSize(source, size, Float.SIZE_BYTES)
                            optionalFloat = source.readFloat()
                        }
                    }
                    6 -> label = ParcelReader.readStringField(source, header)
                    7 -> detail = ParcelReader.readStringField(source, header)
                    // Field 8 mirrors field 4 but holds a Double, also checked against 8 bytes.
                    8 -> {
                        val size = ParcelReader.readFieldSize(source, header)
                        if (size == 0) optionalScore = null else {
                            ParcelReader.enforceSize(source, size, Double.SIZE_BYTES)
                            optionalScore = source.readDouble()
                        }
                    }
                    else -> ParcelReader.skipUnknownField(source, header)
                }
            }
            ParcelReader.skipToEnd(source, end)
            ErrorDetail(
                code,
                tag,
                timestamp,
                optionalLong,
                optionalFloat,
                label,
                detail,
                optionalScore
            )
        }
        // MapStyleService takes 31 fields with ids from 2 to 38; ids 1, 13, 17, 19, 20, 24 and 33
        // have no case and are skipped like any unknown id.
        5 -> {
            var title: String? = null
            var subtitle: String? = null
            var url: String? = null
            var imageUrl: String? = null
            var startDate = 0L
            var endDate = 0L
            var author: String? = null
            // Not every default is zero or null: unlimited and trialEnabled start true and
            // trophyTarget starts at 100, so a parcel that omits those ids yields those values.
            var unlimited = true
            var closed = false
            // size starts at Int.MIN_VALUE widened to Long and keeps it unless field 11 is
            // present.
            var size = -2147483648L
            var category: String? = null
            var level = 0L
            var requiredLevel = 0
            var trialEnabled = true
            var trialAvailable = false
            var flightRequired: Boolean? = null
            var durationDays = 0L
            var prerequisites: ArrayList<String>? = null
            var requirements: String? = ""
            var completionRequirements: String? = ""
            var rewardItemId: String? = null
            var trophyEnabled = false
            var trophyId = 0L
            var trophyTarget = 100
            var trophyName: String? = ""
            var trophyValue = 0
            var duration = 0L
            var digest: String? = null
            var extension: String? = ""
            var speed = 0L
            var trophyVersion = 0
            val end = ParcelReader.readHeader(source)
            while (source.dataPosition() < end) {
                val header = source.readInt()
                when (header and 0xFFFF) {
                    2 -> title = ParcelReader.readStringField(source, header)
                    3 -> subtitle = ParcelReader.readStringField(source, header)
                    4 -> url = ParcelReader.readStringField(source, header)
                    5 -> imageUrl = ParcelReader.readStringField(source, header)
                    6 -> startDate = ParcelReader.readLongField(source, header)
                    7 -> endDate = ParcelReader.readLongField(source, header)
                    8 -> author = ParcelReader.readStringField(source, header)
                    9 -> unlimited = ParcelReader.readBooleanField(source, header)
                    10 -> closed = ParcelReader.readBooleanField(source, header)
                    11 -> size = ParcelReader.readLongField(source, header)
                    12 -> category = ParcelReader.readStringField(source, header)
                    14 -> level = ParcelReader.readLongField(source, header)
                    15 -> requiredLevel = ParcelReader.readIntField(source, header)
                    16 -> trialEnabled = ParcelReader.readBooleanField(source, header)
                    18 -> trialAvailable = ParcelReader.readBooleanField(source, header)
                    21 -> {
                        val fieldSize = ParcelReader.readFieldSize(source, header)
                        // Field 21 is a nullable Boolean stored as an int: a zero-size payload
                        // gives null, otherwise 4 bytes are required and any non-zero int reads as
                        // true, so 2 becomes true.
                        if (fieldSize == 0) flightRequired = null else {
                            ParcelReader.enforceSize(source, fieldSize, Int.SIZE_BYTES)
                            flightRequired = source.readInt() != 0
                        }
                    }
                    22 -> durationDays = ParcelReader.readLongField(source, header)
                    23 -> prerequisites = ParcelReader.readStringListField(source, header)
                    25 -> requirements = ParcelReader.readStringField(source, header)
                    26 -> completionRequirements = ParcelReader.readStringField(source, header)
                    27 -> rewardItemId = ParcelReader.readStringField(source, header)
                    28 -> trophyEnabled = ParcelReader.readBooleanField(source, header)
                    29 -> trophyId = ParcelReader.readLongField(source, header)
                    30 -> trophyTarget = ParcelReader.readIntField(source, header)
                    31 -> trophyName = ParcelReader.readStringField(source, header)
                    32 -> trophyValue = ParcelReader.readIntField(source, header)
                    34 -> duration = ParcelReader.readLongField(source, header)
                    35 -> digest = ParcelReader.readStringField(source, header)
                    36 -> extension = ParcelReader.readStringField(source, header)
                    37 -> speed = ParcelReader.readLongField(source, header)
                    38 -> trophyVersion = ParcelReader.readIntField(source, header)
                    else -> ParcelReader.skipUnknownField(source, header)
                }
            }
            ParcelReader.skipToEnd(source, end)
            // Arguments follow the order of the locals, not the field ids; reordering them would
            // silently swap same-typed values such as the many String and Long fields.
            MapStyleService(
                title,
                subtitle,
                url,
                imageUrl,
                startDate,
                endDate,
                author,
                unlimited,
                closed,
                size,
                category,
                level,
                requiredLevel,
                trialEnabled,
                trialAvailable,
                flightRequired,
                durationDays,
                prerequisites,
                requirements,
                completionRequirements,
                rewardItemId,
                trophyEnabled,
                trophyId,
                trophyTarget,
                trophyName,
                trophyValue,
                duration,
                digest,
                extension,
                speed,
                trophyVersion
            )
        }
        // ImageSet uses a positional layout with no header: three optional ImageHolder values,
        // each preceded by an int presence flag, then a String and a Float, read in exactly that
        // order.
        6 -> {
            val base = if (source.readInt() == 0) null else ImageHolder.CREATOR.createFromParcel(source)
            val overlaid = if (source.readInt() == 0) null else ImageHolder.CREATOR.createFromParcel(source)
            // Written with != 0 but meaning the same as the two lines above: a zero flag means
            // null.
            val badge = if (source.readInt() != 0) ImageHolder.CREATOR.createFromParcel(source) else null
            val local = source.readString()
            // A null string fails the !! with a NullPointerException; the float is read after the
            // string because Kotlin evaluates arguments left to right.
            ImageSet(base, overlaid, badge, local!!, source.readFloat())
        }
        // StyleSpec is read positionally in one expression, and left-to-right argument evaluation
        // makes the argument order the read order. Each float list is a count followed by that
        // many floats, and booleans are ints compared with zero. Enums are read by name with
        // valueOf, which throws IllegalArgumentException on an unknown name, and every !! turns a
        // null string or list into a NullPointerException.
        7 -> StyleSpec(source.readString(), buildList { val count = source.readInt(); repeat(count) { add(source.readFloat()) } }, source.readFloat(), buildList { val count = source.readInt(); repeat(count) { add(source.readFloat()) } }, source.readString(), buildList { val count = source.readInt(); repeat(count) { add(source.readFloat()) } }, buildList { val count = source.readInt(); repeat(count) { add(source.readFloat()) } }, source.readInt() != 0, source.readInt() != 0, StylePlan.valueOf(source.readString()!!), source.readFloat(), source.readString(), source.readString(), source.readString()!!, source.readInt(), source.readString()!!, source.readFloat(), source.readString()!!, source.createStringArrayList()!!, source.createStringArrayList()!!, StyleMode.valueOf(source.readString()!!), source.readString()!!, source.readString()!!)
        // RodeWithStat reads, in order, five required strings, two int-encoded booleans, a
        // StatType name, a Double and two ints.
        8 -> RodeWithStat(source.readString()!!, source.readString()!!, source.readString()!!, source.readString()!!, source.readString()!!, source.readInt() != 0, source.readInt() != 0, StatType.valueOf(source.readString()!!), source.readDouble(), source.readInt(), source.readInt())
        // Each nullable value is preceded by an int flag and read only when that flag is non-zero,
        // so a null takes 4 bytes and a present Double takes 12. The optional Booleans read a
        // second int, where non-zero means true. The final value must deserialize to an Instant,
        // or the cast throws ClassCastException.
        9 -> SelectResortArgs(if (source.readInt() == 0) null else source.readInt() != 0, source.readString()!!, source.readString()!!, source.readString()!!, if (source.readInt() == 0) null else source.readDouble(), if (source.readInt() == 0) null else source.readDouble(), if (source.readInt() == 0) null else source.readDouble(), source.readString()!!, source.readString()!!, source.readString()!!, source.readString()!!, if (source.readInt() == 0) null else source.readInt() != 0, source.readSerializable() as Instant)
        // Two ints default to zero and field 3 is decoded with Intent.CREATOR, staying null when
        // absent.
        10 -> {
            var code = 0
            var flags = 0
            var intent: Intent? = null
            val end = ParcelReader.readHeader(source)
            while (source.dataPosition() < end) {
                val header = source.readInt()
                when (header and 0xFFFF) {
                    1 -> code = ParcelReader.readIntField(source, header)
                    2 -> flags = ParcelReader.readIntField(source, header)
                    3 -> intent = ParcelReader.readParcelableField<Intent>(source, header, Intent.CREATOR)
                    else -> ParcelReader.skipUnknownField(source, header)
                }
            }
            ParcelReader.skipToEnd(source, end)
            IntentHolder(code, flags, intent)
        }
        11 -> {
            var strings: ArrayList<String>? = null
            var string: String? = null
            val end = ParcelReader.readHeader(source)
            while (source.dataPosition() < end) {
                val header = source.readInt()
                when (header and 0xFFFF) {
                    1 -> strings = ParcelReader.readStringListField(source, header)
                    2 -> string = ParcelReader.readStringField(source, header)
                    else -> ParcelReader.skipUnknownField(source, header)
                }
            }
            ParcelReader.skipToEnd(source, end)
            // Field 1 is the string list and field 2 the single string, but the constructor takes
            // them in the opposite order.
            ListItem(string, strings)
        }
        12 -> {
            var code = 0
            var result: b_2? = null
            var resolution: ResolutionInfo? = null
            val end = ParcelReader.readHeader(source)
            while (source.dataPosition() < end) {
                val header = source.readInt()
                when (header and 0xFFFF) {
                    1 -> code = ParcelReader.readIntField(source, header)
                    // Field 2 is decoded with b_2.CREATOR and field 3 with ResolutionInfo.CREATOR;
                    // either stays null when its id is missing.
                    2 -> result = ParcelReader.readParcelableField<b_2>(source, header, b_2.CREATOR)
                    3 -> resolution = ParcelReader.readParcelableField<ResolutionInfo>(source, header, ResolutionInfo.CREATOR)
                    else -> ParcelReader.skipUnknownField(source, header)
                }
            }
            ParcelReader.skipToEnd(source, end)
            StatusHolder(code, result, resolution)
        }
        // storage 0 carries the proto bytes inline, storage 1 is read through ProtoParcels
        13 -> when (val storage = source.readInt()) {
            // A null array from createByteArray makes the whole result null instead of a
            // Permission.
            0 -> source.createByteArray()?.let { Permission(D0_2.s(it)) }
            // Storage 1 hands the parcel to ProtoParcels with a ProtoDecoder; kinds 13 to 16, 24
            // and 25 each pass a different second argument, from 3 to 8, which must stay matched
            // to its kind.
            1 -> ProtoParcels.read(source, ProtoDecoder(1, 3))
            else -> throw IllegalArgumentException(AppStrings.concat(storage, "Unknown storage: "))
        }
        14 -> when (val storage = source.readInt()) {
            0 -> source.createByteArray()?.let { StorageA(L0_2.t(it)) }
            1 -> ProtoParcels.read(source, ProtoDecoder(1, 4))
            else -> throw IllegalArgumentException(AppStrings.concat(storage, "Unknown storage: "))
        }
        15 -> when (val storage = source.readInt()) {
            0 -> source.createByteArray()?.let { StorageB(P0_2.w(it)) }
            1 -> ProtoParcels.read(source, ProtoDecoder(1, 5))
            else -> throw IllegalArgumentException(AppStrings.concat(storage, "Unknown storage: "))
        }
        16 -> when (val storage = source.readInt()) {
            0 -> source.createByteArray()?.let {
                // Unlike the other inline branches, RecordC is built from four accessor results of
                // the decoded value rather than from the value itself.
                val proto = R0_2.y(it)
                val callingPackage = proto.t()
                RecordC(proto.w(), callingPackage, proto.v(), proto.u())
            }
            1 -> ProtoParcels.read(source, ProtoDecoder(1, 6))
            else -> throw IllegalArgumentException(AppStrings.concat(storage, "Unknown storage: "))
        }
        // Reads a string and then a string list; a null in either fails its !!.
        17 -> SelectFriendsArgs(source.readString()!!, source.createStringArrayList()!!)
        // Timeline edits read each TimelineItem with the class loader of the class being built,
        // and every list is a count followed by that many items; Addition reads one item and then
        // a list.
        18 -> Addition(source.readParcelable<TimelineItem>(Addition::class.java.classLoader), buildList { val count = source.readInt(); repeat(count) { add(source.readParcelable<TimelineItem>(Addition::class.java.classLoader)) } })
        // Deletion reads two independent lists, each with its own count, the first fully before
        // the second.
        19 -> Deletion(buildList { val count = source.readInt(); repeat(count) { add(source.readParcelable<TimelineItem>(Deletion::class.java.classLoader)) } }, buildList { val count = source.readInt(); repeat(count) { add(source.readParcelable<TimelineItem>(Deletion::class.java.classLoader)) } })
        // Split reads three single items and then a list.
        20 -> Split(source.readParcelable<TimelineItem>(Split::class.java.classLoader), source.readParcelable<TimelineItem>(Split::class.java.classLoader), source.readParcelable<TimelineItem>(Split::class.java.classLoader), buildList { val count = source.readInt(); repeat(count) { add(source.readParcelable<TimelineItem>(Split::class.java.classLoader)) } })
        // TimeChange reads one item, four longs and then a list; the longs fill constructor
        // positions 2 to 5 in read order.
        21 -> TimeChange(source.readParcelable<TimelineItem>(TimeChange::class.java.classLoader), source.readLong(), source.readLong(), source.readLong(), source.readLong(), buildList { val count = source.readInt(); repeat(count) { add(source.readParcelable<TimelineItem>(TimeChange::class.java.classLoader)) } })
        // TypeChange reads two single items and then a list.
        22 -> TypeChange(source.readParcelable<TimelineItem>(TypeChange::class.java.classLoader), source.readParcelable<TimelineItem>(TypeChange::class.java.classLoader), buildList { val count = source.readInt(); repeat(count) { add(source.readParcelable<TimelineItem>(TypeChange::class.java.classLoader)) } })
        // RangeSpec is fixed-width: an int-encoded boolean, two ints, four floats and another
        // int-encoded boolean, 8 values of 4 bytes each, 32 bytes in all.
        23 -> RangeSpec(source.readInt() != 0, source.readInt(), source.readInt(), source.readFloat(), source.readFloat(), source.readFloat(), source.readFloat(), source.readInt() != 0)
        // Kinds 24 and 25 use the same storage switch as kinds 13 to 16, with T0.q here and U0.r
        // next on the inline bytes.
        24 -> when (val storage = source.readInt()) {
            0 -> source.createByteArray()?.let { ProtoWrapperA(T0.q(it)) }
            1 -> ProtoParcels.read(source, ProtoDecoder(1, 7))
            else -> throw IllegalArgumentException(AppStrings.concat(storage, "Unknown storage: "))
        }
        25 -> when (val storage = source.readInt()) {
            0 -> source.createByteArray()?.let { ProtoWrapperB(U0.r(it)) }
            1 -> ProtoParcels.read(source, ProtoDecoder(1, 8))
            else -> throw IllegalArgumentException(AppStrings.concat(storage, "Unknown storage: "))
        }
        // The condition is stored by enum name, so renaming a SnowCondition constant makes valueOf
        // throw for any parcel carrying the old name.
        26 -> ConditionItem(SnowCondition.valueOf(source.readString()!!), source.readString()!!)
        // FavoriteItem and the fallback PlaceItem each read one required string, and PersonItem
        // reads two.
        27 -> FavoriteItem(source.readString()!!)
        28 -> PersonItem(source.readString()!!, source.readString()!!)
        else -> PlaceItem(source.readString()!!)
    }

    companion object {
        @JvmStatic
        fun writeToParcel(flags: ErrorDetail, dest: Parcel) {
            // 20293 is the object header marker
            val start = ParcelWriter.beginHeader(dest, 20293)
            // Int fields are declared with a 4-byte size and Long or Double fields with 8; for
            // fields 4, 5 and 8 these are the widths kind 4 passes to enforceSize.
            ParcelWriter.writeFieldHeader(dest, 1, 4)
            dest.writeInt(flags.code)
            ParcelWriter.writeStringField(dest, 2, flags.tag)
            ParcelWriter.writeFieldHeader(dest, 3, 8)
            dest.writeLong(flags.timestamp)
            // A null optional is not written at all, so the reader keeps its null default for that
            // id. The value is read again through !!, which assumes it does not change between the
            // check and the write.
            if (flags.optionalLong != null) {
                ParcelWriter.writeFieldHeader(dest, 4, 8)
                dest.writeLong(flags.optionalLong!!)
            }
            if (flags.optionalFloat != null) {
                ParcelWriter.writeFieldHeader(dest, 5, 4)
                dest.writeFloat(flags.optionalFloat!!)
            }
            ParcelWriter.writeStringField(dest, 6, flags.label)
            ParcelWriter.writeStringField(dest, 7, flags.detail)
            if (flags.optionalScore != null) {
                ParcelWriter.writeFieldHeader(dest, 8, 8)
                dest.writeDouble(flags.optionalScore!!)
            }
            // Pairs with beginHeader through start; every field must be written between the two
            // calls so the end position readHeader reports covers them all.
            ParcelWriter.endHeader(dest, start)
        }
    }
}
