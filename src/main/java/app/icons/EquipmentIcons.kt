package app.icons

import androidx.annotation.DrawableRes
import com.zalmetix.slopes.R
import com.zalmetix.slopes.vo.EquipmentType
import com.zalmetix.slopes.vo.SportType

/**
 * The icon of a day of [sport] on [equipment]: the board or the skis for the lift-served snow
 * sports, the sport's own icon for the others, the generic one where there is none.
 */
@DrawableRes
fun equipmentIconRes(sport: SportType, equipment: EquipmentType): Int = when (sport) {
    SportType.SNOW_DOWNHILL, SportType.SNOW_BACKCOUNTRY, SportType.SNOW_CAT ->
        if (equipment == EquipmentType.SNOWBOARD) R.drawable.ic_snowboard else R.drawable.ic_activity_ski
    SportType.SNOW_XC -> R.drawable.ic_activity_xcountry
    SportType.SNOW_SHOE -> R.drawable.ic_activity_snowshoe
    SportType.SNOW_DOGSLED -> R.drawable.ic_activity_sled
    SportType.CYCLE_DOWNHILL -> R.drawable.ic_activity_downhill_bike
    SportType.CYCLE -> R.drawable.ic_activity_flat_bike
    else -> R.drawable.ic_activity_other
}
