package app.logbook.timeline2

import android.content.Context
import android.util.TypedValue
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewTimelineActionBinding

import app.activity.TimeSpan

/**
 * Hosts one timeline action and can round the corners of a chosen child view.
 */
class TimelineActionView(context: Context) : ConstraintLayout(context) {

    private var outlineProvider: CornerOutlineProvider? = null
        private set

    private var outlinedView: View? = null

    private val binding = ViewTimelineActionBinding.bind(View.inflate(context, R.layout.view_timeline_action, this))

    /**
     * Fraction (0.0 to 1.0) of the full corner radius applied to the outlined view.
     */
    var cornerFraction = 1f
        set(value) {
            field = value
            // Has effect only after applyOutline; until then the value is kept and applied when
            // the provider is created.
            outlineProvider?.let {
                it.cornerFraction = value
                outlinedView?.invalidateOutline()
            }
        }

    val actionView get() = binding.actionView

    lateinit var timelineItem: TimeSpan

    /**
     * Replaces any earlier outline. The new provider takes the current cornerFraction, so a value
     * set beforehand is not lost.
     */
    fun applyOutline(v: View, edge: AnchorSide, radiusFraction: Float) {
        outlineProvider = CornerOutlineProvider(edge, radiusFraction).also {
            // The radius never goes below 4 dp when cornerFraction is 0, since the provider
            // interpolates up from minRadius.
            it.minRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4F, resources.displayMetrics)
            it.cornerFraction = cornerFraction
        }
        this@TimelineActionView.outlinedView = v
        v.outlineProvider = outlineProvider
        // Without clipping, the outline only shapes the shadow and the content is still drawn
        // square.
        v.clipToOutline = true
    }
}
