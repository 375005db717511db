package com.zalmetix.slopes.ui.widget

import android.view.ContextThemeWrapper
import android.widget.TextView
import app.stats2.MetricType
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.epoxy.HeaderItem_
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StatLabelTest {

    private fun label(type: StatLabel.Type, metricType: MetricType = MetricType.METRIC): StatLabel {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Slopes)
        return StatLabel(context).apply {
            this.type = type
            this.metricType = metricType
        }
    }

    private val StatLabel.shownValue: String
        get() = findViewById<TextView>(R.id.statLabelValue)!!.text.toString()

    /** Heights are metres or feet, distances kilometres or miles, by the unit system. */
    @Test
    fun valuesFollowTheUnitSystem() {
        assertEquals("1,000 M", label(StatLabel.Type.VERTICAL).apply { value = 1000.0 }.shownValue)
        assertEquals("3,281 FT", label(StatLabel.Type.VERTICAL, MetricType.IMPERIAL).apply { value = 1000.0 }.shownValue)
        // British: heights in metres, distances in miles.
        assertEquals("1,000 M", label(StatLabel.Type.ALTITUDE, MetricType.BRITISH).apply { value = 1000.0 }.shownValue)
        assertEquals("1.0 MI", label(StatLabel.Type.DISTANCE, MetricType.BRITISH).apply { value = 1609.344 }.shownValue)
        assertEquals("2.5 KM", label(StatLabel.Type.DISTANCE).apply { value = 2500.0 }.shownValue)
    }

    /** A duration shows every unit from its largest non-zero one down to seconds. */
    @Test
    fun durationShowsItsUnitsFromTheLargest() {
        assertEquals("1H 2M 5S", label(StatLabel.Type.DURATION).apply { value = 3725.0 }.shownValue)
        assertEquals("1D 0H 1M", label(StatLabel.Type.DURATION_HOURS).apply { value = 86_460.0 }.shownValue)
    }

    /** No value (an empty field) shows the two-dash placeholder; a value text wins over the number. */
    @Test
    fun missingValueShowsDashesAndValueTextWins() {
        assertEquals("--", label(StatLabel.Type.SPEED).apply { value = null }.shownValue)
        val withText = label(StatLabel.Type.SPEED).apply {
            value = 12.0
            valueText = "N/A"
        }
        assertEquals("N/A", withText.shownValue)
    }

    /** Models compare by their attributes; a click listener counts only as set or not set. */
    @Test
    fun headerModelsCompareListenersOnlyByPresence() {
        val first = HeaderItem_().id("header").title("Runs").secondaryClickListener { _ -> }
        val second = HeaderItem_().id("header").title("Runs").secondaryClickListener { _ -> }
        assertEquals(first, second)
        assertEquals(first.hashCode(), second.hashCode())
        assertNotEquals(first, HeaderItem_().id("header").title("Lifts").secondaryClickListener { _ -> })
        assertNotEquals(first, HeaderItem_().id("header").title("Runs"))
    }
}
