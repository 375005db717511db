package naming

import android.content.Context
import app.library.LocationKind
import java.time.Instant
import java.time.ZoneId

/** Default names for places saved to the library. */
object PlaceNames {
    /**
     * The name a new place gets when it has none: the date (and time, unless [suffix] is given)
     * of [date] in [zone], worded for the resort when [resortName] is set and for [source]
     * otherwise.
     */
    fun defaultName(
        context: Context,
        source: LocationKind,
        resortName: String?,
        date: Instant,
        zone: ZoneId?,
        suffix: String?,
    ): String = app.slopes.util.formatActivityDate(context, source, resortName, date, zone, suffix)
}
