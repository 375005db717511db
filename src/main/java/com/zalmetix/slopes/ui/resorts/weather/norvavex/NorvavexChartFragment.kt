/*
 * Shows a resort's per-day height chart (current, min, median and max readings) with a header
 * summarising either the latest reading or the day the user selected, and can share the chart as
 * an image. onViewCreated wires the toolbar, chart selection and retry to the view model.
 * invalidate re-binds the plot and header from the current state. shareChart reuses the same bind
 * methods on an off-screen landscape layout drawn into a bitmap. onResume and onPause hide or
 * restore the status bar by orientation, and the companion computes how far content must move
 * sideways to clear a rounded display corner.
 */
package com.zalmetix.slopes.ui.resorts.weather.norvavex

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.Toast
import app.norvavex.NorvavexChartState
import com.zalmetix.slopes.databinding.ViewNorvavexChartShareBinding
import listeners.Listener
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.RoundedCorner
import android.view.View
import android.view.WindowInsets
import androidx.annotation.RequiresApi
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import app.ui.base.BaseFragment
import base.FullBleed
import app.ui.base.ToolbarState
import app.norvavex.ChartFormatter as BillingManager
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentNorvavexChartBinding
import com.zalmetix.slopes.databinding.ViewNorvavexChartHeaderBinding
import com.zalmetix.slopes.databinding.ViewNorvavexChartPlotBinding
import com.zalmetix.slopes.databinding.ViewNorvavexChartReadingBinding
import app.media.ShareHelper
import app.norvavex.NorvavexChartFragmentArgs
import app.norvavex.NorvavexChartModel
import app.norvavex.NorvavexChartRenderer
import app.norvavex.NorvavexChartViewModel
import app.norvavex.NorvavexDay
import app.norvavex.PaddingLayoutListener
import app.norvavex.ProviderHolder
import app.norvavex.TranslationLayoutListener
import app.util7.ResourceStrings
import java.time.LocalDate
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt

class NorvavexChartFragment : BaseFragment(R.layout.fragment_norvavex_chart) {
    /** Supplies the view model's weather store and settings. */
    lateinit var chartViewModel: ProviderHolder

    lateinit var viewModelFactory: ResourceStrings

    lateinit var formatters: ShareHelper

    override val bottomNavState: ToolbarState = FullBleed(true)

    val args: NorvavexChartFragmentArgs by navArgs()

    val viewModel: NorvavexChartViewModel by fragmentViewModel()

    override val isPortraitOnPhone: Boolean = false

    override fun createBinding(view: View): FragmentNorvavexChartBinding {
        return FragmentNorvavexChartBinding.bind(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding can be null when no view exists, so nothing is wired up in that case.
        val baseBinding = binding as FragmentNorvavexChartBinding? ?: return
        val chartBinding = baseBinding.plot
        val toolbar = baseBinding.toolbar

        // In landscape the header title carries the resort name instead, because invalidate passes
        // isLandscape as showResortName.
        if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            toolbar.title = args.resortName
        }

        // The share item consumes the click by returning true; any other item returns false so
        // other handlers can act on it.
        toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.action_share -> {
                    withState(viewModel) { state -> shareChart(state) }
                    true
                }
                else -> false
            }
        }

        chartBinding.chart.onDateSelected = viewModel::select
        chartBinding.retryButton.setOnClickListener { viewModel.retry() }

        // The brand view only exists in some layouts; it follows the header's position
        baseBinding.brand?.let { brandBinding ->
            val brandView = brandBinding.root
            // The listener is added to the anchor's parent, so each relayout of that parent
            // re-applies the brand offset in pixels.
            val anchorView = baseBinding.header.root
            val brandOffset = resources.getDimensionPixelSize(R.dimen.norvavex_brand_offset)
            val anchorParent = anchorView.parent as View
            anchorParent.addOnLayoutChangeListener(
                TranslationLayoutListener(anchorView, anchorParent, brandView, brandOffset)
            )
        }

        // Rounded-corner insets exist only from API 31, so the toolbar padding listener is added
        // only there; its dp values are scaled by density, e.g. 24 dp at density 2.0 becomes 48f.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val density = resources.displayMetrics.density
            val toolbarInset = resources.getDimensionPixelSize(R.dimen.norvavex_toolbar_inset)
            toolbar.addOnLayoutChangeListener(
                PaddingLayoutListener(toolbarInset, 24 * density, 12 * density, 16 * density, 8 * density)
            )
        }
    }

    /**
     * Nothing is bound until the state holds a chart model; a fresh formatter is built from the
     * context on each pass.
     */
    override fun invalidate() {
        withState(viewModel) { state ->
            val baseBinding = binding as FragmentNorvavexChartBinding? ?: return@withState
            val chartModel = state.chartModel ?: return@withState
            val formatter = BillingManager(requireContext())
            val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

            bindPlot(baseBinding.plot, chartModel, state.selectedDay, state.isLoading, state.hasError)
            bindHeader(baseBinding.header, chartModel, state.selectedDay, formatter, isLandscape)
        }
    }

    private fun bindPlot(
        binding: ViewNorvavexChartPlotBinding,
        chartModel: NorvavexChartModel,
        selection: NorvavexDay?,
        isLoading: Boolean,
        hasError: Boolean
    ) {
        val res = binding.root.context
        val plotView = binding.chart
        // The background color comes from the theme of the binding's own context, so the share
        // copy takes it from the landscape-wrapped context.
        val backgroundColor = TypedValue()
            .apply { res.theme.resolveAttribute(android.R.attr.colorBackground, this, true) }
            .data

        plotView.chartData = chartModel
        plotView.selectedPoint = selection
        // A new renderer is built on each bind, using the resolved background color.
        plotView.chartStyle = NorvavexChartRenderer(
            plotView.context,
            backgroundColor
        )
        plotView.invalidate()

        binding.progress.isVisible = isLoading
        // The message appears only when not loading and there is either an error or no readings;
        // e.g. loaded, no error and no readings shows the no-data text with the retry button
        // hidden.
        binding.messageContainer.isVisible = !isLoading && (hasError || !chartModel.hasReadings())

        binding.messageText.setText(if (hasError) R.string.norvavex_error else R.string.norvavex_no_data)
        binding.retryButton.isVisible = hasError
    }

    private fun bindHeader(
        binding: ViewNorvavexChartHeaderBinding,
        chartModel: NorvavexChartModel,
        day: NorvavexDay?,
        formatter: BillingManager,
        showResortName: Boolean
    ) {
        val latestBinding = binding.latest
        val res = binding.root.context

        // latestDay is the last day with a current reading; the selected day wins over it, and
        // today's date is used when neither exists.
        val latestDay = chartModel.days.lastOrNull { it.current != null }
        val mainDay = day ?: latestDay
        val date = mainDay?.date ?: LocalDate.now()
        val dateStr = formatter.store.format(date)

        binding.title.text = if (showResortName) {
            res.getString(R.string.norvavex_chart_nav_title, args.resortName, dateStr)
        } else {
            dateStr
        }

        // isInvisible keeps each panel's space, so switching between the latest summary and a
        // selected day does not shift the header layout.
        latestBinding.root.isInvisible = day != null
        binding.selectedReadings.isInvisible = day == null

        latestBinding.snowDepth.text = latestDay?.current?.let { formatter.formatHeight(it) }
        latestBinding.snowDepth.isVisible = latestDay?.current != null

        // The current reading as a percent of the median, left null when either is missing or the
        // median is not positive, which avoids dividing by zero; e.g. current 30 and median 40
        // give 75.0.
        val currentPercentage = latestDay?.let {
            val current = it.current
            val median = it.median
            if (current != null && median != null && median > 0.0) {
                current / median * 100
            } else {
                null
            }
        }

        latestBinding.medianPercentage.text = currentPercentage?.let { percentage ->
            // Percentages above the cap are shown as the capped value with a marker
            val max = 200.0
            // The formatter receives a fraction, e.g. 250 percent is capped to 200 and formatted
            // from 2.0, then wrapped in the template because it exceeded the cap.
            var result = formatter.data.format(min(percentage, max) / 100)

            if (percentage > max) {
                result = formatter.context.getString(R.string.norvavex_percentage_template, result)
            }

            formatter.getBoldedString(R.string.norvavex_percent, result)
        }
        latestBinding.medianPercentage.isVisible = currentPercentage != null

        // The color swatch and text are shown or hidden together, depending on whether the model
        // has a current percentile.
        val percentile = chartModel.currentPercentile
        for (percentileView in listOf<View>(latestBinding.percentileColor, latestBinding.percentileText)) {
            percentileView.isVisible = percentile != null
        }

        if (percentile != null) {
            // The band is the first one whose ceiling lies above the percentile; a percentile at
            // or above every ceiling falls back to the last band.
            val band = NorvavexChartModel.BANDS.firstOrNull { percentile < it.ceiling } ?: NorvavexChartModel.BANDS.last()
            latestBinding.percentileColor.setBackgroundColor(res.getColor(band.color))

            val percentileText = formatter.percentileFormat.format(arrayOf(percentile))
            latestBinding.percentileText.text = formatter.getBoldedString(R.string.norvavex_percentile, percentileText)
        }

        // The formatted record high, clamped to at least zero, serves as the sample text that sets
        // each reading's minimum width.
        val recordHigh = formatter.formatHeight(max(chartModel.recordHigh, 0.0))

        // All four readings come from the same day as the title, each labelled in its series
        // color.
        bindReading(binding.currentReading, res.getString(R.string.norvavex_current), mainDay?.current, R.color.norvavex_series_current, formatter, recordHigh)
        bindReading(binding.minReading, res.getString(R.string.norvavex_min), mainDay?.min, R.color.norvavex_series_min, formatter, recordHigh)
        bindReading(binding.medianReading, res.getString(R.string.norvavex_median), mainDay?.median, R.color.norvavex_series_median, formatter, recordHigh)
        bindReading(binding.maxReading, res.getString(R.string.norvavex_max), mainDay?.max, R.color.norvavex_series_max, formatter, recordHigh)

        // With no readings in the model the whole readings group is hidden.
        binding.readingsGroup.isVisible = chartModel.hasReadings()
    }

    private fun bindReading(
        binding: ViewNorvavexChartReadingBinding,
        titleStr: String,
        height: Double?,
        color: Int,
        formatter: BillingManager,
        text: String
    ) {
        binding.label.text = titleStr
        binding.label.setTextColor(binding.root.context.getColor(color))

        val valueView = binding.value
        // A missing reading shows an en dash instead of a height.
        valueView.text = if (height != null) formatter.formatHeight(height) else "–"

        // Reserve room for the widest expected value so the readings stay aligned
        valueView.minWidth = valueView.paint.measureText(text).toInt()
    }

    /**
     * Renders the chart in its landscape share layout at a fixed 874 x 402 dp and shares the
     * image. Nothing is shared before the chart has loaded.
     */
    private fun shareChart(state: NorvavexChartState) {
        val context = context ?: return
        val model = state.chart() ?: return
        // The override configuration must be applied before the wrapper's resources are first
        // used, so it is set before inflating; the share layout then resolves landscape resources
        // whatever the device's orientation.
        val shareContext = ContextThemeWrapper(context, context.theme).apply {
            applyOverrideConfiguration(Configuration().apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        }
        val share = ViewNorvavexChartShareBinding.inflate(LayoutInflater.from(shareContext), null, false)
        val formatter = BillingManager(shareContext)
        // With no selection, loading or error flags and with the resort name on, the share image
        // summarises the latest day.
        bindPlot(share.plot, model, null, false, false)
        bindHeader(share.header, model, null, formatter, true)
        val density = shareContext.resources.displayMetrics.density
        // E.g. at density 2.75 the bitmap is 2403 x 1105 px, since toInt drops the fractions of
        // 2403.5 and 1105.5.
        val width = (874 * density).toInt()
        val height = (402 * density).toInt()
        // The share view is never attached to a window, so it must be measured exactly and laid
        // out by hand before it can draw.
        share.root.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY),
        )
        share.root.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The theme's background fills what the views leave undrawn.
        val background = TypedValue().apply { shareContext.theme.resolveAttribute(android.R.attr.colorBackground, this, true) }
        canvas.drawColor(background.data)
        share.root.draw(canvas)
        val title = "${args.resortName} ${getString(R.string.title_norvavex_chart)}"
        // Success needs no feedback; a failed save shows a short toast.
        ShareHelper.saveBitmapWithCallbacks(context, bitmap, title, Listener { }, Listener {
            Toast.makeText(context, R.string.norvavex_share_failed, Toast.LENGTH_SHORT).show()
        })
    }

    /**
     * Landscape hides the status bar, letting a swipe show it briefly; other orientations show it.
     */
    override fun onResume() {
        super.onResume()

        val controller = activity?.window?.let { WindowInsetsControllerCompat(it, it.decorView) } ?: return
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            controller.hide(WindowInsetsCompat.Type.statusBars())
            return
        }

        controller.show(WindowInsetsCompat.Type.statusBars())
    }

    /**
     * The status bar is shown again before the fragment pauses, so screens that follow are not
     * left without it.
     */
    override fun onPause() {
        activity?.window
            ?.let { WindowInsetsControllerCompat(it, it.decorView) }
            ?.show(WindowInsetsCompat.Type.statusBars())
        super.onPause()
    }

    companion object {
        // Horizontal inset that keeps content at the given top offset clear of the display's
        // rounded corner at the given position, reduced by the padding and margin already applied.
        @RequiresApi(Build.VERSION_CODES.S)
        @JvmStatic
        fun computeHorizontalInset(
            insets: WindowInsets,
            width: Int,
            top: Float,
            offset: Float,
            position: Int,
            padding: Int,
            margin: Float,
        ): Int {
            // No rounded corner at this position means no inset is needed.
            val rc = insets.getRoundedCorner(position) ?: return 0

            // centerX is the corner center's distance from its own side edge; e.g. width 1080 with
            // center.x 1000 gives 80 for a right corner.
            val centerX = if (position == RoundedCorner.POSITION_TOP_LEFT) {
                rc.center.x
            } else {
                width - rc.center.x
            }
            val radius = rc.radius.toFloat()
            // A non-positive offsetY means the line at top is level with or below the arc's
            // center, where the curve no longer cuts in.
            val offsetY = rc.center.y - top

            val intersectionX = if (offsetY <= 0.0f) {
                0.0f
            } else {
                // The half-chord follows the circle equation and is clamped so a line above the
                // arc gives zero, making the inset the full centerX; e.g. radius 100, center (100,
                // 100) and top 40 give sqrt(10000 - 3600) = 80, so intersectionX is 20.
                val yDifference = (radius * radius - offsetY * offsetY).coerceAtLeast(0.0f)
                centerX - sqrt(yDifference)
            }

            if (intersectionX <= 0.0f) return 0

            // Continuing the example, offset 8, padding 10 and margin 4 give 20 + 8 - 10 - 4 = 14;
            // a negative result is clamped to 0 before rounding.
            return (intersectionX + offset - padding - margin).coerceAtLeast(0.0f).roundToInt()
        }
    }
}
