/*
 * Applies a chart screen state in one of two ways, chosen by mode. It either binds the plot,
 * header, station summary and share-menu state to the fragment's views, or renders an offscreen
 * landscape copy of the chart to a bitmap and hands it on to be saved and shared. Both paths
 * return Unit early when the view, context or model they need is absent.
 */
package app.norvavex

import android.content.res.Configuration

import android.graphics.Bitmap

import android.graphics.Canvas

import android.util.TypedValue

import android.view.ContextThemeWrapper

import android.view.LayoutInflater

import android.view.View

import androidx.core.view.isVisible

import com.airbnb.mvrx.Fail

import com.airbnb.mvrx.Success

import app.cancel.OneArgFunction

import app.forecast.WeatherUnitFormatter

import app.highlights.MultiTaskHandler

import app.records.Hemisphere

import com.zalmetix.slopes.R

import com.zalmetix.slopes.databinding.FragmentNorvavexChartBinding

import com.zalmetix.slopes.databinding.ViewNorvavexChartShareBinding

import com.zalmetix.slopes.ui.resorts.weather.norvavex.NorvavexChartFragment

import java.time.LocalDate

import java.time.temporal.ChronoUnit

import kotlin.math.abs

class NorvavexStateHandler(
  private val fragment: NorvavexChartFragment,
  private val mode: Int
) : OneArgFunction<NorvavexChartState, Any?> {

  override fun invoke(state: NorvavexChartState): Any? {
    // Mode 0 renders and shares an image; any other mode binds the state to the views
    if (mode == 0) {
      return shareChart(state)
    }

    // A null binding means the fragment has no view, so there is nothing to bind.
    val binding = fragment.binding as FragmentNorvavexChartBinding? ?: return Unit
    val context = binding.root.context

    // Until the chart value arrives, an empty model for today with no stations is bound; a
    // latitude of exactly 0 counts as northern.
    val model = (state.chart.value as NorvavexChartModel?) ?: NorvavexChartModel.build(
      stations = null,
      hemisphere = if (fragment.args.latitude >= 0) Hemisphere.NORTHERN else Hemisphere.SOUTHERN,
      metricType = fragment.slopesSettings.metricType,
      today = LocalDate.now()
    )

    // Picks the model day closest to the selected date by absolute day count, taking the first in
    // list order on a tie; with no selected date or no days, day is null.
    val day = state.selectedDate?.let { selectedDate ->
      model.days.minByOrNull { day ->
        abs(ChronoUnit.DAYS.between(day.date, selectedDate))
      }
    }

    val formatter = WeatherUnitFormatter(context, fragment.slopesSettings.metricType)

    // Any state other than Success or Fail, such as a request still in flight, is shown as
    // loading.
    binding.plot.also { plot ->
      NorvavexChartFragment.bindPlot(
        plot,
        model,
        day,
        isLoading = state.chart !is Success<*> && state.chart !is Fail<*>,
        chartHasError = state.chart is Fail<*>
      )
    }

    binding.header.also { header ->
      fragment.bindHeader(
        header,
        model,
        day,
        formatter,
        landscape = fragment.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
      )
    }

    // The summary is a nullable binding field, present only in some layout variants; null stations
    // leave its text empty, which hides it.
    binding.summary?.also { summary ->
      summary.text = model.stations?.let { stations ->
        val distanceFormatter = formatter.distanceFormatter
        // When lowM equals highM one value is printed, otherwise a range such as 900–1400.
        val stationDistanceText = if (stations.lowM == stations.highM) {
          distanceFormatter.format(stations.lowM)
        } else {
          "${distanceFormatter.format(stations.lowM)}–${distanceFormatter.format(stations.highM)}"
        }
        when {
          // The four branches combine whether farthestKm is known with whether there is exactly
          // one station; for example, three stations and no farthestKm select the _n string.
          stations.farthestKm == null && stations.count == 1 -> {
            context.getString(R.string.title_norvavex_chart_station_distance_1, stationDistanceText)
          }
          stations.farthestKm == null -> {
            context.getString(
              R.string.title_norvavex_chart_station_distance_n,
              stations.count,
              stationDistanceText
            )
          }
          stations.count == 1 -> {
            context.getString(
              R.string.title_norvavex_chart_station_distance_farthest_1,
              formatter.formatDistance(stations.farthestKm),
              stationDistanceText
            )
          }
          else -> {
            context.getString(
              R.string.title_norvavex_chart_station_distance_farthest_n,
              stations.count,
              formatter.formatDistance(stations.farthestKm),
              stationDistanceText
            )
          }
        }
      }
      summary.isVisible = summary.text.isNotEmpty()
    }

    // Sharing stays disabled until the model has readings.
    binding.toolbar.menu.findItem(R.id.action_share)?.isEnabled = model.hasReadings()

    return Unit
  }

  /**
   * Renders a share image of the chart and shares it.
   */
  @Suppress("MagicNumber")
  private fun shareChart(state: NorvavexChartState): Any? {
    // Nothing is shared when the fragment is detached or the chart has no value yet.
    val context = fragment.context ?: return Unit
    val model = (state.chart.value as NorvavexChartModel?) ?: return Unit

    // The override must be applied before the wrapper's resources are first used, so the share
    // layout inflates with landscape resources whatever the device orientation.
    val shareContext = ContextThemeWrapper(context, context.theme).apply {
      applyOverrideConfiguration(
        Configuration().apply {
          orientation = Configuration.ORIENTATION_LANDSCAPE
        }
      )
    }

    val binding = ViewNorvavexChartShareBinding.inflate(
      LayoutInflater.from(shareContext),
      null,
      false
    )
    val view = binding.root

    val formatter = WeatherUnitFormatter(shareContext, fragment.slopesSettings.metricType)

    binding.plot.also { plot ->
      NorvavexChartFragment.bindPlot(
        plot,
        model,
        selectedDay = null,
        isLoading = false,
        chartHasError = false
      )
    }

    binding.header.also { header ->
      fragment.bindHeader(
        header,
        model,
        day = null,
        formatter,
        landscape = true
      )
    }

    // Lay out at a fixed size of 874 x 402 dp
    val scale = shareContext.resources.displayMetrics.density
    // At density 2.0 this is 1748 x 804 pixels, about 5.6 MB as ARGB_8888.
    val width = (874 * scale).toInt()
    val height = (402 * scale).toInt()
    val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
    val heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
    view.measure(widthSpec, heightSpec)
    view.layout(0, 0, width, height)

    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)

    val typedValue = TypedValue()
    shareContext.theme
      .resolveAttribute(android.R.attr.colorBackground, typedValue, true)
    // A new bitmap is transparent, so the theme background is filled in first and the view is
    // drawn over it.
    canvas.drawColor(typedValue.data)
    view.draw(canvas)

    // The resort name from the navigation arguments leads the shared image's title.
    val title = "${fragment.args.resortName} ${fragment.getString(R.string.title_norvavex_chart)}"

    // Failures while saving are reported through NorvavexShareHandler.
    fragment.shareDirector.saveBitmapWithCallbacks(
      context,
      bitmap,
      title,
      MultiTaskHandler(28, fragment, context),
      NorvavexShareHandler(fragment)
    )

    return Unit
  }
}
