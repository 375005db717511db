package renderers

import android.icu.text.NumberFormat
import android.widget.TextView
import app.recording4.label
import app.records.SnowSurface
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.widget.SnowConditionBarView
import com.zalmetix.slopes.vo.SnowConditionValue

/**
 * Draws one resort's snow conditions over a time window (ResortConditionTimeItem): one bar per
 * SnowSurface, in its order, as high as that condition's share, and a summary naming the conditions
 * reported, largest share first ("Packed 80%, Fresh powder 20%"), each with its share in
 * [compareConditions] when that set has it.
 */
object ConditionTimeRenderer {
    private val PERCENT = NumberFormat.getPercentInstance().apply { maximumFractionDigits = 0 }

    fun render(
        resortName: String,
        conditions: List<SnowConditionValue?>,
        compareConditions: List<SnowConditionValue?>,
        bar0: SnowConditionBarView,
        bar1: SnowConditionBarView,
        bar2: SnowConditionBarView,
        bar3: SnowConditionBarView,
        bar4: SnowConditionBarView,
        bar5: SnowConditionBarView,
        bar6: SnowConditionBarView,
        bar7: SnowConditionBarView,
        summaryView: TextView,
    ) {
        val resources = summaryView.resources
        val shares = conditions.filterNotNull().associate { it.snowCondition to it.value }
        val compared = compareConditions.filterNotNull().associate { it.snowCondition to it.value }
        val bars = listOf(bar0, bar1, bar2, bar3, bar4, bar5, bar6, bar7)
        SnowSurface.values().forEachIndexed { i, surface ->
            val share = shares[surface] ?: 0.0
            bars[i].setHeightPercentage(share)
            bars[i].contentDescription = "${resources.getString(surface.label)} ${PERCENT.format(share)}"
        }
        summaryView.text = if (shares.isEmpty()) {
            resources.getString(R.string.resort_conditions_unavailable)
        } else {
            shares.entries.sortedByDescending { it.value }.joinToString(", ") { (surface, share) ->
                val was = compared[surface]?.takeIf { it != share }?.let { " (${PERCENT.format(it)})" } ?: ""
                "${resources.getString(surface.label)} ${PERCENT.format(share)}$was"
            }
        }
        summaryView.contentDescription = "$resortName: ${summaryView.text}"
    }
}
