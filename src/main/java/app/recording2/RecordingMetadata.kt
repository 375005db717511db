/*
 * Describes a recording's resorts, equipment and sport types, optional weight and altitude offset,
 * time zone and source device, each with a default. It converts to a Json value by position and
 * flattens to an Android Parcel, which CREATOR reads back in the same field order.
 */
package app.recording2

import android.os.Parcel
import android.os.Parcelable
import app.records.SportType
import app.records.SportType2
import com.zalmetix.slopes.location.vo.RecordingMetadata.Json
import java.time.ZoneId

data class RecordingMetadata(
    val resortIds: List<String> = listOf(),
    val equipmentType: SportType2 = SportType2.UNKNOWN,
    val sportType: SportType = SportType.SNOW_DOWNHILL,
    val weight: Double? = null,
    val zoneId: ZoneId = ZoneId.systemDefault(),
    val altitudeOffset: Double? = null,
    val sourceDevice: String? = null
): Parcelable {
    /**
     * Both enums go to Json as ordinals, so reordering the SportType2 or SportType constants
     * changes what this produces; the zone goes as its id string.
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



    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(resortIds)
        // The Parcel stores enum names instead, which createFromParcel turns back into constants
        // with valueOf.
        dest.writeString(equipmentType.name)
        dest.writeString(sportType.name)
        // A 1 or 0 flag marks whether a double follows, so a null weight survives the parcel.
        if (weight != null) {
            dest.writeInt(1)
            dest.writeDouble(weight)
        } else {
            dest.writeInt(0)
        }
        dest.writeSerializable(zoneId)
        if (altitudeOffset != null) {
            dest.writeInt(1)
            dest.writeDouble(altitudeOffset)
        } else {
            dest.writeInt(0)
        }
        // writeString accepts null, so sourceDevice needs no flag.
        dest.writeString(sourceDevice)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecordingMetadata> = object : Parcelable.Creator<RecordingMetadata> {
            // Reads the fields in writeToParcel's order: the nullable doubles behind their 1/0 flag.
            override fun createFromParcel(source: Parcel): RecordingMetadata {
                // A missing list is read back as empty.
                val resortIds = source.createStringArrayList() ?: arrayListOf()
                // valueOf throws if the name matches no constant.
                val equipmentType = SportType2.valueOf(source.readString()!!)
                val sportType = SportType.valueOf(source.readString()!!)
                val weight = if (source.readInt() != 0) source.readDouble() else null
                val zoneId = source.readSerializable() as ZoneId
                val altitudeOffset = if (source.readInt() != 0) source.readDouble() else null
                return RecordingMetadata(resortIds, equipmentType, sportType, weight, zoneId, altitudeOffset, source.readString())
            }

            override fun newArray(size: Int): Array<RecordingMetadata?> = arrayOfNulls(size)
        }
    }
}
