/*
 * Holds the feature, status, resort, map source and status-label listener that subclasses read
 * when they draw a trail card. bind fills these fields and then calls onStateChanged with the
 * search state. Subclasses may supply a subtitle text view, a graph view and a purchase button.
 * When the subtitle view is present, bind writes an attribution line naming the resort and appends
 * an info icon at the "(i)" marker. The companion helper passes the state's subscription offer and
 * trial eligibility to a premium quick-start view.
 */
package app.radar

import android.content.Context
import android.util.TypedValue
import android.widget.Button
import com.zalmetix.slopes.db.Resort
import app.dispatch3.IconLabel
import app.map.search.MapSearchState
import app.resort.model.FeatureStatus2
import app.resort.model.MapFeature
import app.resort.model.MapSource
import app.slopes.util.SlopesUtils
import app.spans.SpanFormatter
import app.stats2.LocaleHelper
import app.stats2.ResortNames
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.mapping.AltitudeGraphView
import com.zalmetix.slopes.ui.premium.PremiumQuickStartView
import com.google.android.material.textview.MaterialTextView
import kotlin.math.roundToInt

abstract class BaseTrailInfoView(context: Context) : RadarBaseView(context) {
    lateinit var feature: MapFeature
    lateinit var status: FeatureStatus2
    lateinit var resort: Resort
    lateinit var mapSource: MapSource
    lateinit var featureStatusLabelListener: ResortSearchContract
    open val altitudeGraphView: AltitudeGraphView? = null
    open val osmInfoTextView: MaterialTextView? = null
    open val purchaseButton: Button? = null

    init {
        isClickable = true
    }

    abstract val iapSource: String
    val languageManager = LocaleHelper(context)

    open fun bind(
        feature: MapFeature,
        status: FeatureStatus2,
        resort: Resort,
        mapSource: MapSource,
        state: MapSearchState,
        featureStatusLabelListener: ResortSearchContract,
    ) {
        // The lateinit fields must be set before onStateChanged runs, because subclasses read
        // feature, resort and mapSource there; reading any of them before the first bind throws
        // UninitializedPropertyAccessException.
        this.feature = feature
        this.status = status
        this.resort = resort
        this.mapSource = mapSource
        this.featureStatusLabelListener = featureStatusLabelListener
        onStateChanged(state)
        // Copied to a local so the null check smart-casts; an open property cannot be smart-cast.
        val osmInfoTextView = osmInfoTextView
        if (osmInfoTextView != null) {
            // A non-null partOf is used in place of the resort's own localized display name.
            val name = resort.partOf ?: ResortNames.getDisplayName(resort, languageManager)
            osmInfoTextView.text = osmInfoTextView.resources.getString(
                R.string.trail_info_subtitle_osm_format,
                osmInfoTextView.resources.getString(R.string.trail_info_subtitle_from, name),
            )
            // 15 dp converted to pixels for the screen density and rounded, then used as both icon
            // width and height; at density 2.0 this gives 30 px.
            val iconSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                15f,
                osmInfoTextView.resources.displayMetrics
            ).roundToInt()
            SpanFormatter.addDrawableAfterText(
                osmInfoTextView,
                "(i)",
                R.drawable.ic_info,
                iconSize,
                iconSize
            )
        }
    }

    companion object {
        @JvmStatic
        fun applyState(view: PremiumQuickStartView, state: MapSearchState, eligibleIcon: IconLabel?) {
            // A null subscription product gives a null offer rather than skipping the call.
            view.bindBackground(
                offer = state.subscriptionProduct?.let { SlopesUtils.toOffer(it) },
                overrideEligibleForTrial = state.isEligibleForTrial,
                eligibleIcon = eligibleIcon,
            )
        }
    }
}
