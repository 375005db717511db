/*
 * Applies each chart state to the fragment's bound views: plot, header, station title and share
 * menu item. invoke returns early when the binding is gone. It substitutes an empty model built
 * for the resort's hemisphere while no chart is available, and it picks the chart day nearest the
 * selected date. Plot animation views show unless the chart is loading or failed, and fill colors
 * show only on failure.
 */
package norvavex

import android.content.res.Configuration
import android.view.View
import app.billing2.BillingHelper
import app.model.Hemisphere
import async.Fail
import async.Loading
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.resorts.weather.norvavex.NorvavexChartFragment
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlin.math.absoluteValue

class NorvavexStateHandler(
        val fragment: NorvavexChartFragment
) : Function1<NorvavexChartState, Unit> {

    override fun invoke(state: NorvavexChartState) {
        val binding = fragment.binding ?: return
        val c = binding.root.context
        // Fall back to an empty model built for the resort's hemisphere while no chart is loaded
        val chart = state.chart() ?: NorvavexChartModel.buildModel(
                null,
                Hemisphere.Companion.from(fragment.argsLazy.value.latitude.toDouble()),
                fragment.slopesSettings.metricType,
                LocalDate.now()
        )
        // Pick the day closest to the selected date
        val selectedDay = state.selectedDate?.let { selectedDate ->
            chart.days.minByOrNull {
                // Uses absolute day distance, so a day two days before or after the selected date
                // both score 2; ties keep the first such day, and an empty day list gives null.
                ChronoUnit.DAYS.between(it.date, selectedDate).absoluteValue
            }
        }
        val billing = BillingHelper(c, fragment.slopesSettings.metricType)
        fragment.bindPlot(binding.plot, chart, selectedDay,
                showAnimViews = state.chart !is Loading && state.chart !is Fail,
                showFillColors = state.chart is Fail)
        fragment.bindHeader(binding.header, chart, selectedDay, billing,
                isLandscape = fragment.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)

        binding.titleText?.let { view ->
            view.text = chart.stations?.run {
                val shortFormatter = billing.productType.run {
                    // Equal bounds print a single value, otherwise a low–high range formatted by
                    // the product type.
                    if (lowM == highM) {
                        formatValue(lowM)
                    } else {
                        "${formatValue(lowM)}–${formatValue(highM)}"
                    }
                }
                when {
                    // The four branches depend on whether a farthest distance is known and whether
                    // one or several stations were used.
                    farthestKm == null && count == 1 -> {
                        c.getString(R.string.norvavex_usedStation, shortFormatter)
                    }
                    farthestKm == null -> {
                        c.getString(R.string.norvavex_usedStations, count, shortFormatter)
                    }
                    count == 1 -> {
                        c.getString(R.string.norvavex_usedStation_far, billing.formatDistance(farthestKm), shortFormatter)
                    }
                    else -> {
                        c.getString(R.string.norvavex_usedStations_far, count, billing.formatDistance(farthestKm), shortFormatter)
                    }
                }
            }
            // A null stations value leaves the text empty, which hides the title.
            view.visibility = if (view.text.isNotEmpty()) View.VISIBLE else View.GONE
        }

        // Share is enabled only when the chart reports data.
        binding.toolbar.menu.findItem(R.id.norvavex_action_share)?.let { item ->
            item.isEnabled = chart.hasData
        }
    }

}
