/*
 * Gives each SportType the string resource of its shown name, read as sport.titleRes. The when has
 * no else branch, so it must name every SportType, and a new value needs its own title line here.
 */
package app.sports

import androidx.annotation.StringRes
import app.records.SportType
import com.zalmetix.slopes.R

/** The sport's name as the lists and filters show it. */
@get:StringRes
val SportType.titleRes: Int
    get() = when (this) {
        SportType.SNOW_DOWNHILL -> R.string.sport_type_snow_downhill_title
        SportType.SNOW_BACKCOUNTRY -> R.string.sport_type_snow_backcountry_title
        SportType.SNOW_XC -> R.string.sport_type_snow_xc_title
        SportType.SNOW_CAT -> R.string.sport_type_snow_cat_title
        SportType.SNOW_SHOE -> R.string.sport_type_snow_shoe_title
        SportType.SNOW_DOGSLED -> R.string.sport_type_snow_dogsled_title
        SportType.CYCLE_DOWNHILL -> R.string.sport_type_cycle_downhill_title
        SportType.CYCLE -> R.string.sport_type_cycle_title
        // OTHER and UNKNOWN take generic titles rather than sport_type_*_title strings; UNKNOWN
        // uses the app's general unknown title.
        SportType.OTHER -> R.string.sport_type_other
        SportType.UNKNOWN -> R.string.title_unknown
    }
