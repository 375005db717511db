package display

import androidx.annotation.StringRes
import com.zalmetix.slopes.R
import com.zalmetix.slopes.vo.EquipmentType

/** The name of [equipment] shown when the user picks one. */
@StringRes
fun equipmentNameRes(equipment: EquipmentType): Int = when (equipment) {
    EquipmentType.SKIS -> R.string.equipment_skis
    EquipmentType.SNOWBOARD -> R.string.equipment_snowboard
    else -> R.string.equipment_other
}
