package app.sport

import androidx.annotation.StringRes
import app.records.SportType
import app.sports.titleRes

/** app.sports' SportType.titleRes in the form the search's labels call it. */
object SportTitles {
    @StringRes
    fun titleRes(sport: SportType): Int = sport.titleRes
}
