/*
 * Holds the settings attached to one recording and converts them two ways. The Moshi-annotated
 * Json form stores enums by ordinal and the zone as its id string. The Android Parcel form stores
 * enums by name and the zone as a Serializable. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in the same order. Json.fromJson rebuilds the object, removing two fixed
 * resort ids and using the first of them to choose a sport type when none is stored.
 */
package com.zalmetix.slopes.location.vo

import android.os.Parcel
import android.os.Parcelable
import com.zalmetix.slopes.vo.EquipmentType
import com.zalmetix.slopes.vo.SportType
import com.squareup.moshi.JsonClass
import java.time.ZoneId

data class RecordingMetadata(
    val resortIds: List<String> = emptyList(),
    val equipmentType: EquipmentType = EquipmentType.UNKNOWN,
    val sportType: SportType = SportType.SNOW_DOWNHILL,
    val weight: Double? = null,
    val zoneId: ZoneId = ZoneId.systemDefault(),
    val altitudeOffset: Double? = null,
    val sourceDevice: String? = null
) : Parcelable {

    /**
     * Enums are stored by ordinal, so reordering or inserting entries in EquipmentType or
     * SportType changes what already-saved JSON decodes to.
     */
    fun toJson() = Json(
        resortIds.toList(),
        equipmentType.ordinal,
        sportType.ordinal,
        weight,
        zoneId.id,
        altitudeOffset,
        sourceDevice
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(resortIds)
        parcel.writeString(equipmentType.name)
        parcel.writeString(sportType.name)
        // Each nullable double is preceded by an int flag that createFromParcel reads first; a
        // null weight writes only 0 and no double.
        if (weight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(weight)
        }
        parcel.writeSerializable(zoneId)
        if (altitudeOffset == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(altitudeOffset)
        }
        parcel.writeString(sourceDevice)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<RecordingMetadata> {
            // Reads values in exactly the order writeToParcel wrote them; valueOf throws
            // IllegalArgumentException if a stored name matches no enum entry.
            override fun createFromParcel(parcel: Parcel): RecordingMetadata {
                return RecordingMetadata(
                    parcel.createStringArrayList() as List<String>,
                    EquipmentType.valueOf(parcel.readString()!!),
                    SportType.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readSerializable() as ZoneId,
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString())
            }

            override fun newArray(size: Int): Array<RecordingMetadata?> {
                return arrayOfNulls(size)
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class Json(
        @com.squareup.moshi.Json(name = "resort_ids") val resortIds: List<String>,
        @com.squareup.moshi.Json(name = "equipment_type") val equipmentType: Int,
        @com.squareup.moshi.Json(name = "sport_type") val sportType: Int?,
        @com.squareup.moshi.Json(name = "weight") val weight: Double? = null,
        @com.squareup.moshi.Json(name = "zone_id") val zoneId: String,
        @com.squareup.moshi.Json(name = "altitude_offset") val altitudeOffset: Double? = null,
        @com.squareup.moshi.Json(name = "source_device") val sourceDevice: String? = null
    ) {
        fun fromJson(): RecordingMetadata {
            var type = SportType.SNOW_DOWNHILL
            // This type is used only when the stored sportType is null; an explicit value always
            // overrides it.
            if (resortIds.contains("00000000-0000-0000-0000-000000000000")) {
                type = SportType.SNOW_BACKCOUNTRY
            }
            val actualResortIds = resortIds.filterNot {
                it == "00000000-0000-0000-0000-000000000000" || it == "00000000-0000-0000-0000-000000000001"
            }
            // An ordinal outside an enum's range throws IndexOutOfBoundsException. For example,
            // sportType null with the first fixed id present gives SNOW_BACKCOUNTRY, and that id
            // is removed from resortIds.
            return RecordingMetadata(
                actualResortIds,
                EquipmentType.entries[equipmentType],
                sportType?.let {
                    SportType.entries[it]
                } ?: type,
                weight,
                ZoneId.of(zoneId),
                altitudeOffset,
                sourceDevice
            )
        }
    }
}
