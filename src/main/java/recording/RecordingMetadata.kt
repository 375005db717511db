/*
 * Holds a recording's settings as a Parcelable value and turns them into a Json record, with each
 * enum stored as its ordinal and the time zone as its id string.
 */
package recording

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import app.model.EquipmentType
import app.model.Sport

import com.zalmetix.slopes.location.vo.RecordingMetadata.Json

import java.time.ZoneId

@Parcelize
data class RecordingMetadata(
        val resortIds: List<String> = listOf(),
        val equipmentType: EquipmentType = EquipmentType.UNKNOWN,
        val sportType: Sport = Sport.SNOW_DOWNHILL,
        val weight: Double? = null,
        val zoneId: ZoneId = ZoneId.systemDefault(),
        val altitudeOffset: Double? = null,
        val sourceDevice: String? = null
) : Parcelable {
    fun toJson(): Json {
        // The ordinals follow enum declaration order, so reordering EquipmentType or Sport changes
        // which number is written for the same value.
        return Json(resortIds.toList(), equipmentType.ordinal, sportType.ordinal, weight, zoneId.id, altitudeOffset, sourceDevice)
    }
}
