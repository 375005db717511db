package app.snow.forecast

/**
 * Where a percentile puts this season's snow: at either end of the record, or in the top or
 * bottom band by a percentage rounded to five.
 */
sealed class RankContext {
    object UnusuallyQuiet : RankContext()
    object RecordLatHour : RankContext()
    data class BottomPct(val pct: Int) : RankContext()
    data class TopPct(val pct: Int) : RankContext()
}

/** The rank's name in [SnowModel]. */
typealias LiftMatch = RankContext

/**
 * What fell lately when no percent of median is known: all dry ([AllDry]), a dry streak
 * ([DaysSince]) or the trailing snowy streak ([StormSummary]).
 */
interface ActionRow

typealias RecentlyFell = ActionRow

/** Every recent day was dry. */
object AllDry : ActionRow {
    override fun toString() = "AllDry"
}
