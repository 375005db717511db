/*
 * Checks how WeatherUnitFormatter writes temperature ranges and snow amounts in metric and
 * imperial units with the US locale, running under Robolectric.
 */
package app.forecast

import app.stats2.MetricType
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WeatherUnitFormatterTest {

    private val metric = WeatherUnitFormatter(MetricType.METRIC, Locale.US)
    private val imperial = WeatherUnitFormatter(MetricType.IMPERIAL, Locale.US)

    @Test
    fun narrowTemperatureRangesShowOnlyTheHigh() {
        // 2.4 and 4.2 round to 2 and 4, and the result shows only the high. Whole values 2 and 10
        // give a full range joined by an en dash.
        assertEquals("4°", metric.formatTempRange(2.4, 4.2))
        assertEquals("2\u201310°", metric.formatTempRange(2.0, 10.0))
        // A negative high gets spaced non-breaking dashes so the minus signs stay apart.
        assertEquals("-12\u00a0\u2013\u00a0-8°", metric.formatTempRange(-12.0, -8.0))
        // The inputs are Celsius: 10 becomes 50 °F and 20 becomes 68 °F.
        assertEquals("50\u201368°", imperial.formatTempRange(10.0, 20.0))
        // A missing low gives no text at all rather than a partial range.
        assertNull(metric.formatTempRange(null, 3.0))
    }

    @Test
    fun snowBelowOneUnitReadsAsLessThanOne() {
        // A positive amount under one unit reads as "< 1", but exactly zero prints as 0.
        assertEquals("< 1 cm", metric.formatWithUnit(0.4))
        assertEquals("0 cm", metric.formatWithUnit(0.0))
        // 2.54 cm is one inch.
        assertEquals("2\u20135\u2033", imperial.formatRange(5.08, 12.7))
    }

    @Test
    fun aRangeThatRoundsToOneValueShowsItOnce() {
        // 2.2 and 2.4 both round to 2, so the range collapses to a single value.
        assertEquals("2 cm", metric.formatRange(2.2, 2.4))
    }
}
