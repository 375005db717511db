// Part of the MapUtilsKt facade (the rest is MapUtils.kt, MapUtilsGeometry.kt and MapUtilsStyles.kt):
// the sport icons and titles of the activity rows, moved here from MapUtils.kt.
@file:JvmMultifileClass
@file:JvmName("MapUtilsKt")

package app.map.util

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.icons.equipmentIconRes
import app.records.SportType
import app.records.SportType2
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.vo.EquipmentType as VoEquipmentType
import com.zalmetix.slopes.vo.SportType as VoSportType

/**
 * Gives a sport's own activity icon, or null; downhill and backcountry return null because their
 * rows are drawn with equipment icons, and sports outside the list (such as OTHER and UNKNOWN)
 * fall to else and also return null.
 */
@DrawableRes
internal fun SportType.activityIconRes(): Int? {
    return when (this) {
        SportType.SNOW_DOWNHILL -> null
        SportType.SNOW_BACKCOUNTRY -> null
        SportType.SNOW_XC -> R.drawable.ic_activity_xcountry
        SportType.SNOW_CAT -> R.drawable.ic_snow_cat
        SportType.SNOW_SHOE -> R.drawable.ic_activity_snowshoe
        SportType.SNOW_DOGSLED -> R.drawable.ic_activity_sled
        SportType.CYCLE_DOWNHILL -> R.drawable.ic_activity_downhill_bike
        SportType.CYCLE -> R.drawable.ic_activity_flat_bike
        else -> null
    }
}

/**
 * Builds one activity row's icons in draw order: for downhill, backcountry and snow cat, an
 * optional sport badge comes first, then the equipment icon, so backcountry gives two entries and
 * downhill one; every other sport gives exactly one.
 */
@DrawableRes
internal fun equipmentIconResList(sportType: SportType, equipmentType: SportType2): ArrayList<Int> {
    return ArrayList<Int>().apply {
        when (sportType) {
            SportType.SNOW_DOWNHILL,
            SportType.SNOW_BACKCOUNTRY,
            SportType.SNOW_CAT -> {

                if (sportType == SportType.SNOW_BACKCOUNTRY) {
                    add(R.drawable.ic_activity_backcountry)
                }

                if (sportType == SportType.SNOW_CAT) {
                    add(R.drawable.ic_snow_cat)
                }

                // An OTHER equipment type is swapped for the sport's default before the lookup;
                // both enums are converted by name with valueOf, which throws
                // IllegalArgumentException if the other enum has no constant of that name.
                val equipment = if (equipmentType == SportType2.OTHER) sportType.defaultEquipmentType else equipmentType
                // The equipment's icon: app.icons' board or skis for these sports.
                add(equipmentIconRes(VoSportType.valueOf(sportType.name), VoEquipmentType.valueOf(equipment.name)))
            }

            else -> {
                // A null activity icon falls back to ic_activity_other, so this branch never
                // leaves the list empty.
                add(
                    sportType.activityIconRes() ?: R.drawable.ic_activity_other
                )
            }
        }
    }
}

@get:StringRes
internal val SportType.shortTitleRes: Int
    get() = when (this) {
        SportType.SNOW_DOWNHILL -> R.string.sport_type_snow_downhill_short_title
        SportType.SNOW_BACKCOUNTRY -> R.string.sport_type_snow_backcountry_short_title
        SportType.SNOW_XC -> R.string.sport_type_snow_xc_title
        SportType.SNOW_CAT -> R.string.sport_type_snow_cat_short_title
        SportType.SNOW_SHOE -> R.string.sport_type_snow_shoe_title
        SportType.SNOW_DOGSLED -> R.string.sport_type_snow_dogsled_title
        SportType.CYCLE_DOWNHILL -> R.string.sport_type_cycle_downhill_title
        SportType.CYCLE -> R.string.sport_type_cycle_title
        SportType.OTHER -> R.string.sport_type_other
        SportType.UNKNOWN -> R.string.title_unknown
    }
