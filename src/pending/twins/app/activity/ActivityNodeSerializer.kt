/*
 * Converts ActivityNode values to and from any kotlinx.serialization format as one structure of 30
 * indexed elements. The descriptor for that structure is built once in the object's init block.
 * serialize writes the elements in index order 0 to 29 and leaves out some nullable ones when they
 * are null and the format does not ask for defaults. deserialize either reads every element in
 * that order or loops over whatever indices the decoder reports, recording each one in a bit mask.
 * The element order in init, serialize, deserialize and childSerializers must stay identical,
 * because each pairs an index with a name and a serializer.
 */
package app.activity

import app.model.EquipmentType
import app.model.Sport
import app.model.TrackSource
import java.time.ZonedDateTime
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Singleton serializer for ActivityNode. It keeps no per-call state, so the one instance serves
 * every encode and decode, and the descriptor is its only field.
 */
@OptIn(InternalSerializationApi::class)
object ActivityNodeSerializer : GeneratedSerializer<ActivityNode> {
    /**
     * Declared without an initializer and assigned once at the end of init. The 30 element names
     * and optional flags added there are what formats use to name fields and to decide which ones
     * may be absent.
     */
    override val descriptor: SerialDescriptor


    /**
     * Writes value as one structure, element by element in index order. Non-null elements always
     * go out. The seven elements marked optional in the descriptor (6, 11, 12, 14, 22, 24, 25) are
     * skipped when null unless the encoder asks for defaults.
     */
    override fun serialize(encoder: Encoder, value: ActivityNode) {
        // Inside run, this is the descriptor. It is passed as the first argument of every element
        // call so the encoder can look up element names and annotations by index.
        return descriptor.run {
            // Every element must be written through the returned CompositeEncoder, not through
            // encoder, until endStructure is called.
            val structureEncoder = encoder.beginStructure(this)
            // Slot n of ActivityNode.lazySerializers supplies the serializer for element n. The
            // same slot is read for that element in deserialize and in childSerializers.
            structureEncoder.encodeSerializableElement(
                this,
                0,
                ActivityNode.lazySerializers[0].value,
                value.centerLat
            )
            structureEncoder.encodeSerializableElement(
                this,
                1,
                ActivityNode.lazySerializers[1].value,
                value.centerLong
            )
            structureEncoder.encodeSerializableElement(
                this,
                2,
                ActivityNode.lazySerializers[2].value,
                value.distance
                )
            // duration is written as a primitive Int without a serializer. deserialize reads it
            // back with decodeIntElement at the same index 3.
            structureEncoder.encodeIntElement(this, 3, value.duration)
            structureEncoder.encodeSerializableElement(
                this,
                4,
                ActivityNode.lazySerializers[4].value,
                value.end
            )
            // equipment goes through slot 5 and is always written, like every other non-optional
            // element that uses a serializer.
            structureEncoder.encodeSerializableElement(
                this,
                5,
                ActivityNode.lazySerializers[5].value,
                value.equipment
            )
            // Suppose the format skips defaults and sport is null: shouldEncodeElementDefault
            // returns false and the whole element is left out. On decode the sport variable then
            // stays null and bit 64 of the mask stays clear. A non-null sport is always written.
            if (structureEncoder.shouldEncodeElementDefault(this, 6) || value.sport != null) {
                structureEncoder.encodeNullableSerializableElement(
                    this,
                    6,
                    ActivityNode.lazySerializers[6].value,
                    value.sport
                )
            }
            // encodeStringElement takes a non-null String, so identifier is always written. The
            // same holds for locationId at element 9.
            structureEncoder.encodeStringElement(this, 7, value.identifier)
            // favorite is nullable but not optional in the descriptor, so it is written even when
            // null. The nullable-element call lets the format encode the null itself.
            structureEncoder.encodeNullableSerializableElement(
                this,
                8,
                String.serializer(),
                value.favorite
            )
            structureEncoder.encodeStringElement(this, 9, value.locationId)
            structureEncoder.encodeNullableSerializableElement(
                this,
                10,
                String.serializer(),
                value.locationName
            )
            // notes, overrides and tripId follow the same rule as sport: they are omitted only
            // when null and the encoder does not ask for defaults.
            if (structureEncoder.shouldEncodeElementDefault(this, 11) || value.notes != null) {
                structureEncoder.encodeNullableSerializableElement(
                    this,
                    11,
                    String.serializer(),
                    value.notes
                )
            }
            if (structureEncoder.shouldEncodeElementDefault(this, 12) || value.overrides != null) {
                structureEncoder.encodeNullableSerializableElement(
                    this,
                    12,
                    String.serializer(),
                    value.overrides
                )
            }
            structureEncoder.encodeSerializableElement(
                this,
                13,
                ActivityNode.lazySerializers[13].value,
                value.peakAltitude
            )
            // altitudeOffset uses slot 14, which childSerializers wraps as nullable. The nullable
            // call deals with a null value before that serializer would run.
            if (structureEncoder.shouldEncodeElementDefault(this, 14) || value.altitudeOffset != null) {
                structureEncoder.encodeNullableSerializableElement(
                    this,
                    14,
                    ActivityNode.lazySerializers[14].value,
                    value.altitudeOffset
                )
            }
            // processedByBuild is a primitive Int like duration, and is read back with
            // decodeIntElement at index 15.
            structureEncoder.encodeIntElement(this, 15, value.processedByBuild)
            structureEncoder.encodeSerializableElement(
                this,
                16,
                ActivityNode.lazySerializers[16].value,
                value.recordEnd
            )
            structureEncoder.encodeSerializableElement(
                this,
                17,
                ActivityNode.lazySerializers[17].value,
                value.recordStart
            )
            // source and the other non-null elements from 16 to 21 are always written. Their
            // indices must match the order in which init adds them to the descriptor.
            structureEncoder.encodeSerializableElement(
                this,
                18,
                ActivityNode.lazySerializers[18].value,
                value.source
            )
            structureEncoder.encodeSerializableElement(
                this,
                19,
                ActivityNode.lazySerializers[19].value,
                value.start
            )
            structureEncoder.encodeSerializableElement(
                this,
                20,
                ActivityNode.lazySerializers[20].value,
                value.timeZoneOffset
            )
            structureEncoder.encodeSerializableElement(
                this,
                21,
                ActivityNode.lazySerializers[21].value,
                value.topSpeed
            )
            if (structureEncoder.shouldEncodeElementDefault(this, 22) || value.tripId != null) {
                structureEncoder.encodeNullableSerializableElement(
                    this,
                    22,
                    String.serializer(),
                    value.tripId
                )
            }
            structureEncoder.encodeSerializableElement(
                this,
                23,
                ActivityNode.lazySerializers[23].value,
                value.vertical
            )
            // ascent and descent, like altitudeOffset, are nullable values that are dropped when
            // null unless defaults are requested.
            if (structureEncoder.shouldEncodeElementDefault(this, 24) || value.ascent != null) {
                structureEncoder.encodeNullableSerializableElement(
                    this,
                    24,
                    ActivityNode.lazySerializers[24].value,
                    value.ascent
                )
            }
            if (structureEncoder.shouldEncodeElementDefault(this, 25) || value.descent != null) {
                structureEncoder.encodeNullableSerializableElement(
                    this,
                    25,
                    ActivityNode.lazySerializers[25].value,
                    value.descent
                )
            }
            // conditions, sourceDevice and ignoredPhotos are nullable but declared non-optional,
            // so each is always written, null included.
            structureEncoder.encodeNullableSerializableElement(
                this,
                26,
                String.serializer(),
                value.conditions
            )
            structureEncoder.encodeNullableSerializableElement(
                this,
                27,
                String.serializer(),
                value.sourceDevice
            )
            structureEncoder.encodeNullableSerializableElement(
                this,
                28,
                String.serializer(),
                value.ignoredPhotos
            )
            // actions is written with ActionsNodeSerializer directly rather than through a
            // lazySerializers slot. childSerializers lists the same serializer at index 29.
            structureEncoder.encodeSerializableElement(
                this,
                29,
                ActionsNodeSerializer,
                value.actions
            )
            // endStructure is the required counterpart of beginStructure and must come after the
            // last element, index 29.
            structureEncoder.endStructure(this)
        }
    }

    /**
     * Reads one ActivityNode from decoder into 30 local variables plus a bit mask of the elements
     * seen, then builds the result with one constructor call. Elements that are never read keep
     * their starting value: 0.0 or 0 for numbers, and null for everything else, including
     * identifier and locationId.
     */
    override fun deserialize(decoder: Decoder): ActivityNode {
        descriptor.run {
            // beginStructure returns the CompositeDecoder that supplies element indices and
            // values. It must be closed with endStructure before the result is built.
            val compositeDecoder = decoder.beginStructure(this)
            // Bit n is set once element n has been read
            var indexVar: Int
            // Numeric fields start at 0.0 or 0. In the looping branch these starting values are
            // also passed as previousValue, and they reach the constructor unchanged when their
            // element is absent.
            var centerLat: Double = 0.0
            var centerLong: Double = 0.0
            var distance: Double = 0.0
            var duration: Int = 0
            // Non-numeric fields start as null, so a missing element reaches the constructor as
            // null with its mask bit clear.
            var end: ZonedDateTime? = null
            var equipment: EquipmentType? = null
            var sport: Sport? = null
            var identifier: String? = null
            var favorite: String? = null
            var locationId: String? = null
            var locationName: String? = null
            var notes: String? = null
            var overrides: String? = null
            var peakAltitude: Double = 0.0
            var altitudeOffset: Double? = null
            var processedByBuild: Int = 0
            var recordEnd: ZonedDateTime? = null
            var recordStart: ZonedDateTime? = null
            var source: TrackSource? = null
            var start: ZonedDateTime? = null
            var timeZoneOffset: Double = 0.0
            var topSpeed: Double = 0.0
            var tripId: String? = null
            var vertical: Double = 0.0
            var ascent: Double? = null
            var descent: Double? = null
            var conditions: String? = null
            var sourceDevice: String? = null
            var ignoredPhotos: String? = null
            var actions: ActionsNode? = null
            // Scratch value used only by cases 6, 18 and 19 to hold the updated mask before it is
            // copied into indexVar. The effect is the same as the direct "or" used in the other
            // cases.
            var i: Int
            // decodeSequentially returns true only for decoders that promise every element in
            // index order. In that case this branch reads elements 0 to 29 straight through
            // without asking for indices.
            if (compositeDecoder.decodeSequentially()) {
                // The 0.0 is the previousValue argument. In a single sequential pass there is no
                // earlier value to merge with.
                centerLat = compositeDecoder.decodeSerializableElement(
                    this,
                    0,
                    ActivityNode.lazySerializers[0].value,
                    0.0
                ) as Double
                centerLong = compositeDecoder.decodeSerializableElement(
                    this,
                    1,
                    ActivityNode.lazySerializers[1].value,
                    0.0
                ) as Double
                distance = compositeDecoder.decodeSerializableElement(
                    this,
                    2,
                    ActivityNode.lazySerializers[2].value,
                    0.0
                ) as Double
                duration = compositeDecoder.decodeIntElement(this, 3)
                end = compositeDecoder.decodeSerializableElement(
                    this,
                    4,
                    ActivityNode.lazySerializers[4].value
                ) as ZonedDateTime?
                equipment = compositeDecoder.decodeSerializableElement(
                    this,
                    5,
                    ActivityNode.lazySerializers[5].value
                ) as EquipmentType?
                sport = compositeDecoder.decodeNullableSerializableElement(
                    this,
                    6,
                    ActivityNode.lazySerializers[6].value
                ) as Sport?
                identifier = compositeDecoder.decodeStringElement(this, 7)
                // The nullable call accepts an encoded null for favorite. Plain
                // decodeStringElement is used only for identifier and locationId, whose encoded
                // form is always a non-null string.
                favorite =
                    compositeDecoder.decodeNullableSerializableElement(
                        this,
                        8,
                        String.serializer()
                    ) as String?
                locationId = compositeDecoder.decodeStringElement(this, 9)
                locationName = compositeDecoder.decodeNullableSerializableElement(
                    this,
                    10,
                    String.serializer()
                ) as String?
                notes =
                    compositeDecoder.decodeNullableSerializableElement(this, 11, String.serializer()) as String?
                overrides =
                    compositeDecoder.decodeNullableSerializableElement(this, 12, String.serializer()) as String?
                peakAltitude = compositeDecoder.decodeSerializableElement(
                    this,
                    13,
                    ActivityNode.lazySerializers[13].value,
                    0.0
                ) as Double
                // Optional elements such as altitudeOffset are still decoded here, because the
                // sequential branch assumes every element is present.
                altitudeOffset = compositeDecoder.decodeNullableSerializableElement(
                    this,
                    14,
                    ActivityNode.lazySerializers[14].value
                ) as Double?
                processedByBuild = compositeDecoder.decodeIntElement(this, 15)
                recordEnd = compositeDecoder.decodeSerializableElement(
                    this,
                    16,
                    ActivityNode.lazySerializers[16].value
                ) as ZonedDateTime?
                recordStart = compositeDecoder.decodeSerializableElement(
                    this,
                    17,
                    ActivityNode.lazySerializers[17].value
                ) as ZonedDateTime?
                source = compositeDecoder.decodeSerializableElement(
                    this,
                    18,
                    ActivityNode.lazySerializers[18].value
                ) as TrackSource?
                start = compositeDecoder.decodeSerializableElement(
                    this,
                    19,
                    ActivityNode.lazySerializers[19].value
                ) as ZonedDateTime?
                timeZoneOffset = compositeDecoder.decodeSerializableElement(
                    this,
                    20,
                    ActivityNode.lazySerializers[20].value,
                    0.0
                ) as Double
                topSpeed = compositeDecoder.decodeSerializableElement(
                    this,
                    21,
                    ActivityNode.lazySerializers[21].value,
                    0.0
                ) as Double
                tripId = compositeDecoder.decodeNullableSerializableElement(
                    this,
                    22,
                    String.serializer()
                ) as String?
                vertical = compositeDecoder.decodeSerializableElement(
                    this,
                    23,
                    ActivityNode.lazySerializers[23].value,
                    0.0
                ) as Double
                ascent = compositeDecoder.decodeNullableSerializableElement(
                    this,
                    24,
                    ActivityNode.lazySerializers[24].value
                ) as Double?
                descent = compositeDecoder.decodeNullableSerializableElement(
                    this,
                    25,
                    ActivityNode.lazySerializers[25].value
                ) as Double?
                conditions =
                    compositeDecoder.decodeNullableSerializableElement(this, 26, String.serializer()) as String?
                sourceDevice =
                    compositeDecoder.decodeNullableSerializableElement(this, 27, String.serializer()) as String?
                ignoredPhotos =
                    compositeDecoder.decodeNullableSerializableElement(this, 28, String.serializer()) as String?
                actions = compositeDecoder.decodeSerializableElement(
                    this,
                    29,
                    ActionsNodeSerializer
                ) as ActionsNode?
                // All 30 elements present
                indexVar = 1073741823
            } else {
                // Looping branch: elements arrive in whatever order and number the format
                // supplies, so each case records its own element in indexVar.
                var continueReading = true

                // The mask starts with no bits set. Elements missing from the input leave their
                // bits at zero.
                indexVar = 0

                while (continueReading) {
                    // decodeElementIndex returns the index of the next element present in the
                    // input, or -1 (CompositeDecoder.DECODE_DONE) when the structure has no more.
                    val decodeElementIndex = compositeDecoder.decodeElementIndex(this)
                    // -1 ends the loop. Any other index outside 0 to 29 falls to the else branch
                    // and throws UnknownFieldException.
                    if (decodeElementIndex == -1) {
                        continueReading = false
                    } else {
                        // Each case reads one element and sets bit n for index n. Example: input
                        // holding only centerLat, duration and identifier gives 1 or 8 or 128 =
                        // 137.
                        when (decodeElementIndex) {
                            0 -> {
                                // The current value is passed as previousValue. If an index
                                // appears twice, the second read receives the first value and the
                                // bit is simply set again.
                                centerLat = compositeDecoder.decodeSerializableElement(
                                    this,
                                    0,
                                    ActivityNode.lazySerializers[0].value,
                                    centerLat
                                ) as Double
                                indexVar = indexVar or 1
                            }
                            1 -> {
                                centerLong = compositeDecoder.decodeSerializableElement(
                                    this,
                                    1,
                                    ActivityNode.lazySerializers[1].value,
                                    centerLong
                                ) as Double
                                indexVar = indexVar or 2
                            }
                            2 -> {
                                distance = compositeDecoder.decodeSerializableElement(
                                    this,
                                    2,
                                    ActivityNode.lazySerializers[2].value,
                                    distance
                                ) as Double
                                indexVar = indexVar or 4
                            }
                            3 -> {
                                // Int elements use decodeIntElement, which takes no previousValue,
                                // so a repeated index 3 simply overwrites duration.
                                duration = compositeDecoder.decodeIntElement(this, 3)
                                indexVar = indexVar or 8
                            }
                            4 -> {
                                end = compositeDecoder.decodeSerializableElement(
                                    this,
                                    4,
                                    ActivityNode.lazySerializers[4].value,
                                    end
                                ) as ZonedDateTime?
                                indexVar = indexVar or 16
                            }
                            5 -> {
                                equipment = compositeDecoder.decodeSerializableElement(
                                    this,
                                    5,
                                    ActivityNode.lazySerializers[5].value,
                                    equipment
                                ) as EquipmentType?
                                indexVar = indexVar or 32
                            }
                            6 -> {
                                // decodeNullableSerializableElement accepts an explicit null for
                                // sport, and bit 64 is set even then. The mask therefore records
                                // that the element was present, not that it was non-null.
                                sport = compositeDecoder.decodeNullableSerializableElement(
                                    this,
                                    6,
                                    ActivityNode.lazySerializers[6].value,
                                    sport
                                ) as Sport?
                                i = indexVar or 64
                                indexVar = i
                            }
                            7 -> {
                                // When present, identifier is read as a non-null String. When
                                // absent it stays null and bit 128 stays clear.
                                identifier = compositeDecoder.decodeStringElement(this, 7)
                                indexVar = indexVar or 128
                            }
                            8 -> {
                                favorite = compositeDecoder.decodeNullableSerializableElement(
                                    this,
                                    8,
                                    String.serializer(),
                                    favorite
                                ) as String?
                                indexVar = indexVar or 256
                            }
                            9 -> {
                                locationId = compositeDecoder.decodeStringElement(this, 9)
                                indexVar = indexVar or 512
                            }
                            10 -> {
                                locationName = compositeDecoder.decodeNullableSerializableElement(
                                    this,
                                    10,
                                    String.serializer(),
                                    locationName
                                ) as String?
                                indexVar = indexVar or 1024
                            }
                            11 -> {
                                notes = compositeDecoder.decodeNullableSerializableElement(
                                    this,
                                    11,
                                    String.serializer(),
                                    notes
                                ) as String?
                                indexVar = indexVar or 2048
                            }
                            12 -> {
                                overrides = compositeDecoder.decodeNullableSerializableElement(
                                    this,
                                    12,
                                    String.serializer(),
                                    overrides
                                ) as String?
                                indexVar = indexVar or 4096
                            }
                            13 -> {
                                peakAltitude = compositeDecoder.decodeSerializableElement(
                                    this,
                                    13,
                                    ActivityNode.lazySerializers[13].value,
                                    peakAltitude
                                ) as Double
                                indexVar = indexVar or 8192
                            }
                            14 -> {
                                altitudeOffset = compositeDecoder.decodeNullableSerializableElement(
                                    this,
                                    14,
                                    ActivityNode.lazySerializers[14].value,
                                    altitudeOffset
                                ) as Double?
                                indexVar = indexVar or 16384
                            }
                            15 -> {
                                processedByBuild = compositeDecoder.decodeIntElement(this, 15)
                                indexVar = indexVar or 32768
                            }
                            16 -> {
                                recordEnd = compositeDecoder.decodeSerializableElement(
                                    this,
                                    16,
                                    ActivityNode.lazySerializers[16].value,
                                    recordEnd
                                ) as ZonedDateTime?
                                indexVar = indexVar or 65536
                            }
                            17 -> {
                                recordStart = compositeDecoder.decodeSerializableElement(
                                    this,
                                    17,
                                    ActivityNode.lazySerializers[17].value,
                                    recordStart
                                ) as ZonedDateTime?
                                indexVar = indexVar or 131072
                            }
                            18 -> {
                                source = compositeDecoder.decodeSerializableElement(
                                    this,
                                    18,
                                    ActivityNode.lazySerializers[18].value,
                                    source
                                ) as TrackSource?
                                i = indexVar or 262144
                                indexVar = i
                            }
                            19 -> {
                                start = compositeDecoder.decodeSerializableElement(
                                    this,
                                    19,
                                    ActivityNode.lazySerializers[19].value,
                                    start
                                ) as ZonedDateTime?
                                i = indexVar or 524288
                                indexVar = i
                            }
                            20 -> {
                                timeZoneOffset = compositeDecoder.decodeSerializableElement(
                                    this,
                                    20,
                                    ActivityNode.lazySerializers[20].value,
                                    timeZoneOffset
                                ) as Double
                                indexVar = indexVar or 1048576
                            }
                            21 -> {
                                topSpeed = compositeDecoder.decodeSerializableElement(
                                    this,
                                    21,
                                    ActivityNode.lazySerializers[21].value,
                                    topSpeed
                                ) as Double
                                indexVar = indexVar or 2097152
                            }
                            22 -> {
                                tripId = compositeDecoder.decodeNullableSerializableElement(
                                    this,
                                    22,
                                    String.serializer(),
                                    tripId
                                ) as String?
                                indexVar = indexVar or 4194304
                            }
                            23 -> {
                                vertical = compositeDecoder.decodeSerializableElement(
                                    this,
                                    23,
                                    ActivityNode.lazySerializers[23].value,
                                    vertical
                                ) as Double
                                indexVar = indexVar or 8388608
                            }
                            24 -> {
                                ascent = compositeDecoder.decodeNullableSerializableElement(
                                    this,
                                    24,
                                    ActivityNode.lazySerializers[24].value,
                                    ascent
                                ) as Double?
                                indexVar = indexVar or 16777216
                            }
                            25 -> {
                                descent = compositeDecoder.decodeNullableSerializableElement(
                                    this,
                                    25,
                                    ActivityNode.lazySerializers[25].value,
                                    descent
                                ) as Double?
                                indexVar = indexVar or 33554432
                            }
                            26 -> {
                                conditions = compositeDecoder.decodeNullableSerializableElement(
                                    this,
                                    26,
                                    String.serializer(),
                                    conditions
                                ) as String?
                                indexVar = indexVar or 67108864
                            }
                            27 -> {
                                sourceDevice = compositeDecoder.decodeNullableSerializableElement(
                                    this,
                                    27,
                                    String.serializer(),
                                    sourceDevice
                                ) as String?
                                indexVar = indexVar or 134217728
                            }
                            28 -> {
                                ignoredPhotos = compositeDecoder.decodeNullableSerializableElement(
                                    this,
                                    28,
                                    String.serializer(),
                                    ignoredPhotos
                                ) as String?
                                indexVar = indexVar or 268435456
                            }
                            29 -> {
                                // actions is decoded with ActionsNodeSerializer, the same
                                // serializer serialize uses for element 29. It sets the highest of
                                // the 30 bits, 536870912 = 1 shl 29.
                                actions =
                                        compositeDecoder.decodeSerializableElement(
                                            this,
                                            29,
                                            ActionsNodeSerializer,
                                            actions
                                        ) as ActionsNode?
                                indexVar = indexVar or 536870912
                            }
                            else -> throw UnknownFieldException(decodeElementIndex)
                        }
                    }
                }
            }
            // Runs before the result is built so the decoder can finish the structure. In the
            // looping branch it follows the -1 returned by decodeElementIndex.
            compositeDecoder.endStructure(this)
            // indexVar goes first, followed by all 30 values in descriptor order, including the
            // starting values of elements never read. No element is checked for presence here; the
            // mask is the only record of which ones were read.
            return ActivityNode(
                indexVar,
                centerLat,
                centerLong,
                distance,
                duration,
                end,
                equipment,
                sport,
                identifier,
                favorite,
                locationId,
                locationName,
                notes,
                overrides,
                peakAltitude,
                altitudeOffset,
                processedByBuild,
                recordEnd,
                recordStart,
                source,
                start,
                timeZoneOffset,
                topSpeed,
                tripId,
                vertical,
                ascent,
                descent,
                conditions,
                sourceDevice,
                ignoredPhotos,
                actions
            )
        }
    }


    /**
     * Builds the descriptor once, when the object is first used. addElement assigns indices in
     * call order, so this order fixes the index that serialize, deserialize and childSerializers
     * use for each name. The second argument marks an element as optional, meaning it may be
     * absent.
     */
    init {
        // The descriptor receives this serializer and the element count 30, so it can obtain
        // element descriptors from childSerializers. The count must match the number of addElement
        // calls below.
        val pluginGeneratedSerialDescriptor =
            PluginGeneratedSerialDescriptor("com.zalmetix.slopes.cabinet.xml.vo.ActivityNode", this, 30)
        pluginGeneratedSerialDescriptor.addElement("centerLat", false)
        pluginGeneratedSerialDescriptor.addElement("centerLong", false)
        pluginGeneratedSerialDescriptor.addElement("distance", false)
        pluginGeneratedSerialDescriptor.addElement("duration", false)
        pluginGeneratedSerialDescriptor.addElement("end", false)
        pluginGeneratedSerialDescriptor.addElement("equipment", false)
        // sport is the first optional element. The optional flags set here line up with the null
        // checks in serialize for elements 6, 11, 12, 14, 22, 24 and 25.
        pluginGeneratedSerialDescriptor.addElement("sport", true)
        pluginGeneratedSerialDescriptor.addElement("identifier", false)
        pluginGeneratedSerialDescriptor.addElement("favorite", false)
        // pushAnnotation attaches to the element added last. This XmlSerialNameImpl carrying
        // "isFavorite" therefore belongs to favorite and must stay right after that addElement.
        pluginGeneratedSerialDescriptor.pushAnnotation(XmlSerialNameImpl("isFavorite", 2))
        pluginGeneratedSerialDescriptor.addElement("locationId", false)
        pluginGeneratedSerialDescriptor.addElement("locationName", false)
        // notes is optional, matching the shouldEncodeElementDefault check in serialize that lets
        // it be left out when null.
        pluginGeneratedSerialDescriptor.addElement("notes", true)
        pluginGeneratedSerialDescriptor.addElement(
                "overrides",
                true
        )
        pluginGeneratedSerialDescriptor.addElement("peakAltitude", false)
        pluginGeneratedSerialDescriptor.addElement(
                "altitudeOffset",
                true
        )
        pluginGeneratedSerialDescriptor.addElement("processedByBuild", false)
        pluginGeneratedSerialDescriptor.addElement("recordEnd", false)
        pluginGeneratedSerialDescriptor.addElement("recordStart", false)
        pluginGeneratedSerialDescriptor.addElement("source", false)
        pluginGeneratedSerialDescriptor.addElement("start", false)
        pluginGeneratedSerialDescriptor.addElement("timeZoneOffset", false)
        pluginGeneratedSerialDescriptor.addElement("topSpeed", false)
        pluginGeneratedSerialDescriptor.addElement("tripId", true)
        pluginGeneratedSerialDescriptor.addElement("vertical", false)
        pluginGeneratedSerialDescriptor.addElement("ascent", true)
        pluginGeneratedSerialDescriptor.addElement("descent", true)
        // conditions is added as non-optional although it is nullable, matching serialize, which
        // writes it even when null.
        pluginGeneratedSerialDescriptor.addElement("conditions", false)
        pluginGeneratedSerialDescriptor.addElement(
                "sourceDevice",
                false
        )
        // Attached to sourceDevice, the element just added. The next pushAnnotation attaches to
        // ignoredPhotos in the same way.
        pluginGeneratedSerialDescriptor.pushAnnotation(XmlSerialNameImpl("source_device", 2))
        pluginGeneratedSerialDescriptor.addElement("ignoredPhotos", false)
        pluginGeneratedSerialDescriptor.pushAnnotation(XmlSerialNameImpl("ignored_photos", 2))
        pluginGeneratedSerialDescriptor.addElement("actions", false)
        // pushClassAnnotation attaches to the descriptor itself rather than to an element, giving
        // the whole structure an XmlSerialNameImpl carrying "Activity".
        pluginGeneratedSerialDescriptor.pushClassAnnotation(XmlSerialNameImpl("Activity", 2))
        // Assigned last, after every element and annotation has been added, so the descriptor is
        // complete before any serialize or deserialize call reads it.
        this.descriptor = pluginGeneratedSerialDescriptor
    }

    /**
     * Returns one serializer per element, in index order. The descriptor built in init draws its
     * element descriptors from this array, so each entry must match the serializer used at that
     * index in serialize and deserialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        // Nullable elements get .nullable wrappers: slots 6, 14, 24 and 25 and the nullable
        // strings. identifier and locationId use plain String.serializer(), and duration and
        // processedByBuild use Int.serializer().
        return arrayOf(
            ActivityNode.lazySerializers[0].value,
            ActivityNode.lazySerializers[1].value,
            ActivityNode.lazySerializers[2].value,
            Int.serializer(),
            ActivityNode.lazySerializers[4].value,
            ActivityNode.lazySerializers[5].value,
            ActivityNode.lazySerializers[6].value.nullable,
            String.serializer(),
            String.serializer().nullable,
            String.serializer(),
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            ActivityNode.lazySerializers[13].value,
            ActivityNode.lazySerializers[14].value.nullable,
            Int.serializer(),
            ActivityNode.lazySerializers[16].value,
            ActivityNode.lazySerializers[17].value,
            ActivityNode.lazySerializers[18].value,
            ActivityNode.lazySerializers[19].value,
            ActivityNode.lazySerializers[20].value,
            ActivityNode.lazySerializers[21].value,
            String.serializer().nullable,
            ActivityNode.lazySerializers[23].value,
            ActivityNode.lazySerializers[24].value.nullable,
            ActivityNode.lazySerializers[25].value.nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            ActionsNodeSerializer
        )
    }
}
