package app.forecast

/**
 * Where this season's snow ranks among past seasons ([SnowModel.rank]): in the top or bottom share
 * by a percentage ([TopShare], [BottomShare]), below every season ([NoShare]) or above every
 * season ([FullShare]).
 */
interface ActivityColumns

/** The rank under the name the snow model gives it. */
typealias SnowRank = ActivityColumns

/** At or below the lowest percentile. */
data object NoShare : ActivityColumns

/** At or above the highest percentile. */
data object FullShare : ActivityColumns

/**
 * The recent snow line ([SnowModel.recentSnow]): the latest storm's total and length ([Storm]),
 * the dry days since the last snow ([DaysSince]), or no snow on any day shown ([AllDays]).
 */
interface StormSpan

/** The recent snow under the name the snow model gives it. */
typealias RecentSnow = StormSpan

/** Every day shown was dry. */
data object AllDays : StormSpan
