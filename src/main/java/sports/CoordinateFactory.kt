package sports

import androidx.annotation.StringRes
import app.records.SportType
import app.sports.titleRes

/** Section headers of the activity type picker: a sport's name. */
object CoordinateFactory {
    @StringRes
    fun nameRes(sport: SportType): Int = sport.titleRes
}
