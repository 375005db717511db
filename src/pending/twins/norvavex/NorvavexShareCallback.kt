/*
 * When the share menu item is tapped, draws the current chart into a fixed-size landscape bitmap
 * and passes it to the fragment's share director. A save failure is logged and reported.
 * onMenuItemClick reads the view model state and inflates a share layout in a context forced to
 * landscape. It then binds plot and header through the fragment's own binders, draws everything
 * over the theme background and saves the result. Failures reach accept on a fresh instance of
 * this class.
 */
package norvavex

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import app.billing2.BillingHelper
import app.factory.TaggedCallback
import async.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewNorvavexChartShareBinding
import com.zalmetix.slopes.ui.resorts.weather.norvavex.NorvavexChartFragment
import functions.UriCallback
import logging.Logger3
import toolbar.MenuClickListener

class NorvavexShareCallback(
        val fragment: NorvavexChartFragment) : MenuClickListener, UriCallback<Throwable> {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.norvavex_action_share) {
            // With no context or no loaded chart nothing is rendered, yet the item is still
            // reported as handled.
            withState(fragment.viewModel) { state ->
                val context = fragment.context ?: return@withState
                val chart = state.chart() ?: return@withState
                // Render the share image in landscape regardless of the current orientation
                val themedContext = ContextThemeWrapper(context, context.theme)
                themedContext.applyOverrideConfiguration(Configuration().apply {
                    orientation = Configuration.ORIENTATION_LANDSCAPE
                })
                val bitmap = ViewNorvavexChartShareBinding.inflate(
                        LayoutInflater.from(themedContext),
                        null, false
                ).run {
                    val bitmapBilling = BillingHelper(themedContext, fragment.slopesSettings.metricType)
                    // Binds with no selected day and with animation views and fill colors off, so
                    // the image shows only the plain chart.
                    fragment.bindPlot(plot, chart, null,
                            showAnimViews = false,
                            showFillColors = false)
                    fragment.bindHeader(header, chart, null,
                            billing = bitmapBilling, isLandscape = true)
                    // Measure and lay out at a fixed size so the shared image always has the same dimensions
                    val density = themedContext.resources.displayMetrics.density
                    // Sizes are in dp scaled by density; at density 2.0 the bitmap is 1748 by 804
                    // pixels.
                    val specWidth = (874 * density).toInt()
                    val specHeight = (402 * density).toInt()
                    root.measure(View.MeasureSpec.makeMeasureSpec(specWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(specHeight, View.MeasureSpec.EXACTLY))
                    root.layout(0, 0, specWidth, specHeight)
                    val bitmap = Bitmap.createBitmap(specWidth, specHeight, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    val tv = TypedValue()
                    // A new bitmap starts transparent, so the theme's colorBackground is painted
                    // first and the view is drawn over it.
                    themedContext.theme.resolveAttribute(android.R.attr.colorBackground, tv, true)
                    canvas.drawColor(tv.data)
                    root.draw(canvas)
                    bitmap
                }
                // The share title joins the resort name from the navigation args with a localized
                // suffix.
                fragment.shareDirector.saveBitmapAsync(context, bitmap,
                        "${fragment.argsLazy.value.resortName} ${fragment.getString(R.string.norvavex_share)}",
                        TaggedCallback(9, fragment, context),
                        NorvavexShareCallback(fragment))
            }
        }
        // Returns true only for the share item, so any other item is left for other handlers.
        return item.itemId == R.id.norvavex_action_share
    }

    override fun accept(throwable: Throwable) {
        Logger3.d(throwable, "Norvavex chart share image failed")
        // The save runs asynchronously, so the error is shown only while the fragment still has a
        // view.
        if (fragment.view != null) {
            fragment.showError(throwable)
        }
    }

}
