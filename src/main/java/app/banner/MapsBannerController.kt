package app.banner

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.deeplink.ScreenNavigator
import com.zalmetix.slopes.R
import kotlin.math.roundToInt

/**
 * The maps upsell banner along the bottom of [container] while map details are locked: a tap tracks
 * [eventSource]'s upsell event through [uiCoordinator]. In pane layout it is [paneWidth] pixels wide (0: the
 * container's width).
 */
class MapsBannerController(
    context: Context,
    private val uiCoordinator: ScreenNavigator,
    private val container: ViewGroup,
    private val eventSource: String,
    paneWidth: Int,
) {
    private val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, context.resources.displayMetrics).roundToInt()

    private val banner = TextView(context).apply {
        gravity = Gravity.CENTER
        setOnClickListener { uiCoordinator.postTrackEvent(eventSource, true) }
        visibility = View.GONE
        container.addView(this, FrameLayout.LayoutParams(if (paneWidth > 0) paneWidth else ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM))
    }

    /** The room the sheet's list leaves below its last row for the banner. */
    val paddingForBottomSheet: Int get() = if (banner.visibility == View.VISIBLE) height else 0

    /** Shown while details are locked; it offers the free trial to those eligible for it. */
    fun showOrHideMapBanner(canViewDetails: Boolean, eligibleForTrial: Boolean) {
        banner.setText(if (eligibleForTrial) R.string.maps_banner_trial else R.string.maps_banner_premium)
        banner.visibility = if (canViewDetails) View.GONE else View.VISIBLE
    }
}
