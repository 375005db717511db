// The overall summary state's value types under the names the state gives them; the summary list
// (OverallSummaryLambda) reads them as these classes.
package app.stats

/** An activity (a recorded day) of the summary. */
typealias Activity = com.zalmetix.slopes.db.Activity

/** A visited resort (the summary's places, its top location and visit counts). */
typealias Location = com.zalmetix.slopes.db.Resort

/** Activity totals: count, days and time. */
typealias SpecialtyActivityStats = ActivityStats

/** Run, lift and climb totals. */
typealias SpecialtyActionStats = ActionStats

/** A friend of the user (the rode-with section). */
typealias Friend = com.zalmetix.slopes.db.Friend

typealias RodeWithStat = app.logbook.RodeWithStat

/** The rode-with days as the summary's rode-with item takes them. */
typealias RodeWithDaysStat = app.summary.RodeWithDaysStats

/** Days a season: the most and the average over the seasons. */
typealias SpecialtySeasonStats = app.activity3.LifetimeSeasonStats

/** The longest run of consecutive days out, in days. */
typealias MaxDayStreak = Int

/** An activity type the breakdowns group by (ski, snowboard, ...). */
typealias DurationType = com.zalmetix.slopes.vo.ActivityType
