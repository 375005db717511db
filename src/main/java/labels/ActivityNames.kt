package labels

import androidx.annotation.StringRes
import app.records.SportType2
import com.zalmetix.slopes.R

/** Titles of an activity's parts, as the activity rows show them. */
object ActivityNames {

    /** The title of the equipment an activity was done on (the row's title for downhill and backcountry). */
    @StringRes
    fun titleFor(equipment: SportType2): Int = when (equipment) {
        SportType2.SKIS -> R.string.equipment_skis
        SportType2.SNOWBOARD -> R.string.equipment_snowboard
        SportType2.SPLITBOARD -> R.string.equipment_splitboard
        SportType2.TELEMARK -> R.string.equipment_telemark
        SportType2.MONOSKI -> R.string.equipment_monoski
        SportType2.SITSKI -> R.string.equipment_sitski
        SportType2.SNOWBIKE -> R.string.equipment_snowbike
        SportType2.BIKE -> R.string.equipment_bike
        SportType2.OTHER, SportType2.UNKNOWN -> R.string.equipment_other
    }
}
