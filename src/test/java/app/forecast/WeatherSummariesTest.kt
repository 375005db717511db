/*
 * Checks the WeatherSummaries helpers on hand-built values. It covers how a list of weather flags
 * folds into one ConditionStatus, how flags with a zero depth are filtered out, and how snow
 * totals are counted around the resort's local today. It also checks that an unreadable date gives
 * no snow at all. The helpers flag and day fix every field except the ones a test varies, so each
 * assertion turns only on effect, params, date or snow depth.
 */
package app.forecast

import app.conditions.ConditionStatus
import app.conditions.MeasurementType
import app.conditions.NumberValue
import app.conditions.TrailCondition
import app.forecast.WeatherSummaries.excludeZeroDepth
import com.zalmetix.slopes.vo.weather.WeatherFlag
import com.zalmetix.slopes.vo.weather.WeatherParam
import com.zalmetix.slopes.vo.weather.WeatherSummary
import java.time.Instant
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class WeatherSummariesTest {

    /**
     * Every flag shares the same condition, number and key; only its effect and params differ from
     * test to test.
     */
    private fun flag(effect: ConditionStatus, vararg params: WeatherParam) =
        WeatherFlag(TrailCondition.SNOW, effect, 1, "snow_today", params.toList())

    private fun day(date: String, snowCm: Double?) = WeatherSummary.Day(skiDate = date, snowCm = snowCm)

    @Test
    fun warningsOutrankPositivesAndNegativeCountsAsWarning() {
        // POSITIVE with NEGATIVE gives WARN, so a negative flag is treated as a warning and
        // outranks a positive one. NEUTRAL with POSITIVE gives POSITIVE, and an empty list falls
        // back to NEUTRAL.
        assertEquals(ConditionStatus.WARN, WeatherSummaries.summarizeEffect(listOf(flag(ConditionStatus.POSITIVE), flag(ConditionStatus.NEGATIVE))))
        assertEquals(ConditionStatus.POSITIVE, WeatherSummaries.summarizeEffect(listOf(flag(ConditionStatus.NEUTRAL), flag(ConditionStatus.POSITIVE))))
        assertEquals(ConditionStatus.NEUTRAL, WeatherSummaries.summarizeEffect(emptyList()))
    }

    @Test
    fun flagsWithAZeroOrMissingDepthAreDropped() {
        // A DEPTH of 0.0 is dropped and a DEPTH of 4.0 is kept. A flag whose only param is a
        // TEMPERATURE of 0.0 also stays, because that zero is not a depth. The survivors keep
        // their order.
        val zero = flag(ConditionStatus.POSITIVE, WeatherParam(0, MeasurementType.DEPTH, NumberValue(0.0)))
        val some = flag(ConditionStatus.POSITIVE, WeatherParam(0, MeasurementType.DEPTH, NumberValue(4.0)))
        val noDepth = flag(ConditionStatus.POSITIVE, WeatherParam(0, MeasurementType.TEMPERATURE, NumberValue(0.0)))
        assertEquals(listOf(some, noDepth), listOf(zero, some, noDepth).excludeZeroDepth())
    }

    @Test
    fun snowTotalsCountDaysAroundTheResortsToday() {
        // At 23:00 UTC a resort two hours ahead of UTC is already on the 11th.
        val now = Instant.parse("2025-01-10T23:00:00Z")
        // The offset of 7200 s moves 23:00 UTC on the 10th to 01:00 on the 11th. The 8th's 99 is
        // larger than either expected total, and no day holds the 1 that would pair with the
        // 17th's 11, so neither day can be counted. The 11th's null adds nothing.
        val summary = WeatherSummary(
            today = "2025-01-10",
            utcOffsetSeconds = 7200,
            days = listOf(day("2025-01-08", 99.0), day("2025-01-09", 2.0), day("2025-01-10", 3.0), day("2025-01-11", null), day("2025-01-12", 5.0), day("2025-01-16", 7.0), day("2025-01-17", 11.0)),
            conditionsSummaryAsOf = now,
        )
        assertEquals(5.0, WeatherSummaries.recentSnowTotal(summary, now), 0.0)
        assertEquals(12.0, WeatherSummaries.upcomingSnowTotal(summary, now), 0.0)
    }

    @Test
    fun aSummaryWithoutOffsetAndWithAnUnreadableDateHasNoSnow() {
        // No utcOffsetSeconds is given, and today is not in yyyy-MM-dd form. So parseDate returns
        // null and the recent total is 0.0, even though a day holds 3.0 cm.
        val summary = WeatherSummary(today = "10 January", days = listOf(day("2025-01-10", 3.0)), conditionsSummaryAsOf = Instant.EPOCH)
        assertNull(WeatherSummaries.parseDate(summary.today))
        assertEquals(0.0, WeatherSummaries.recentSnowTotal(summary, Instant.EPOCH), 0.0)
        assertEquals(LocalDate.of(2025, 1, 10), WeatherSummaries.parseDate("2025-01-10"))
    }
}
