/*
 * Shows a full-screen sheet after a recording ends, where the user can add a note and pick snow
 * conditions, and saves both when the sheet closes. onViewCreated builds one toggle button per
 * SnowSurface and keeps them in conditionViews. invalidate waits for the view model's lifetime
 * stats to load, then runs animateStats once, guarded by isCalled. Every way of closing leads to
 * onDismiss, which reads the note and selected buttons through getNoteText and
 * getSelectedConditions, hands them to the view model, and then posts a dismissResort call to the
 * host activity.
 */
package app.recording4

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnticipateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.LinearLayout
import app.deeplink.SlopesSettings
import app.flexlayout.FlexLayoutParams
import app.records.SnowSurface
import app.ui.base.BaseBottomSheetFragment
import app.ui.base.BaseBottomSheetFragment.SheetSize
import app.ui.components.ConditionButton
import app.util.ui.ContinentBounds
import app.activity2.LifetimeCellModel
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.databinding.FragmentCompleteRecordingDialogBinding
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ButtonConditionBinding
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class CompleteRecordingDialog : BaseBottomSheetFragment<FragmentCompleteRecordingDialogBinding>() {

    companion object

    @Inject
    lateinit var vmFactory: CompleteRecordingViewModelFactory

    @Inject
    lateinit var slopesSettings: SlopesSettings

    /**
     * Set after the first successful lifetime load so later state changes don't restart the
     * count-up animation; nothing here sets it back to false.
     */
    var isCalled = false

    /**
     * Filled in enum order by onViewCreated; the keys of buttons whose isSelected is true become
     * the saved conditions.
     */
    private val conditionViews = mutableMapOf<SnowSurface, ConditionButton>()

    val viewModel: CompleteRecordingViewModel by fragmentViewModel()

    override fun fadeEnabled(): Boolean = true

    override val sheetSize: SheetSize get() {
        return SheetSize.FULL
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCompleteRecordingDialogBinding {
        return FragmentCompleteRecordingDialogBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a binding there are no views to wire, so nothing is set up and conditionViews
        // stays empty.
        val binding = this.binding ?: return

        val stats = binding.timeStatLabel
        stats.metricType = slopesSettings.metricType
        // Tapping the backdrop closes the sheet, which still saves through onDismiss.
        binding.frameLayout.setOnClickListener { dismiss() }
        for (condition in SnowSurface.values()) {
            val button = ConditionButton(view.context).apply {
                this.binding = ButtonConditionBinding.inflate(LayoutInflater.from(context), this)
                selectedColor = R.color.primary
                icon = R.drawable.ic_conditions
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                id = View.generateViewId()
                // This when has no else branch, so every SnowSurface value must have a drawable
                // here or the code stops compiling.
                icon = when(condition) {
                    SnowSurface.DUMPING -> com.zalmetix.slopes.R.drawable.snowsurface_icon_dumping
                    SnowSurface.FRESH_POWDER -> com.zalmetix.slopes.R.drawable.snowsurface_icon_fresh_powder
                    SnowSurface.GRANULAR -> com.zalmetix.slopes.R.drawable.snowsurface_icon_granular
                    SnowSurface.GROOMED -> com.zalmetix.slopes.R.drawable.snowsurface_icon_groomed
                    SnowSurface.ICY -> com.zalmetix.slopes.R.drawable.snowsurface_icon_icy
                    SnowSurface.PACKED -> com.zalmetix.slopes.R.drawable.snowsurface_icon_packed
                    SnowSurface.THIN -> com.zalmetix.slopes.R.drawable.snowsurface_icon_thin
                    SnowSurface.WET -> com.zalmetix.slopes.R.drawable.snowsurface_icon_wet
                }
                text = getString(condition.label)
                selectedColor = condition.color
                // A tap only flips isSelected; nothing is stored until the sheet is dismissed.
                clickListener = View.OnClickListener { isSelected = !isSelected }
            }

            // A flex basis of 25% sizes each button to a quarter of the row, so up to four fit
            // side by side.
            binding.flexboxLayout.addView(button, FlexLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT).apply { flexBasisPercent = 0.25f })
            conditionViews[condition] = button
        }

        binding.button.setOnClickListener {
            dismiss()
        }

        val buttonPadding = resources.getDimensionPixelSize(com.zalmetix.slopes.R.dimen.slopes__keyline_minimum)
        // The bottom padding is the system bottom inset from ContinentBounds plus the minimum
        // keyline, which keeps the content above that inset; the other three sides keep their
        // current padding.
        binding.linearLayout.setPadding(binding.linearLayout.paddingLeft, binding.linearLayout.paddingTop, binding.linearLayout.paddingRight, ContinentBounds.bottomInset + buttonPadding)
    }

    /** Once the lifetime stats have loaded, the lifetime vertical counts up on the stat label (once). */
    override fun invalidate() {
        // Mavericks calls invalidate on state changes. The animation starts only the first time
        // lifetimeCellModel is a Success, with the vertical rounded to whole units; for example,
        // 1234.6 becomes 1235.
        withState(viewModel) { state ->
            val lifetime = state.lifetimeCellModel
            if (!isCalled && lifetime is Success<*>) {
                animateStats((lifetime() as LifetimeCellModel).vertical.roundToInt())
                isCalled = true
            }
        }
    }

    fun getNoteText(): String? {
        // Returns null when the view is gone, the field has no text, or the text is only
        // whitespace. Otherwise it returns the trimmed text, so "  fresh snow " becomes "fresh
        // snow".
        val binding = this.binding ?: return null
        val trim = binding.inputEditText.text?.trim() ?: return null
        return if (trim.isBlank()) {
            null
        } else {
            trim.toString()
        }
    }

    fun getSelectedConditions(): List<SnowSurface> =
        conditionViews.filterValues { it.isSelected }.keys.toList()

    override fun getTheme(): Int {
        return com.zalmetix.slopes.R.style.Slopes_Dialog_FullScreen
    }

    override fun onResume() {
        super.onResume()
        // Resizing the window for the soft keyboard keeps the note field reachable while typing.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /**
     * Runs for each close path (backdrop tap, done button, back), so note and conditions are
     * handed over once per dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // also requests the recorded GPS files to be synced
        viewModel.markComplete(getNoteText(), getSelectedConditions())

        // The id is read before posting. dismissResort runs on a later main-loop turn, after this
        // dismissal callback has returned. If the host activity isn't an AppContext, nothing is
        // called.
        val activityId = viewModel.activityId
        Handler(Looper.getMainLooper()).post {
            (activity as? AppContext)?.dismissResort(activityId)
        }
    }

    /**
     * After 1.5 s: shrink completeLabel to zero, grow statLabel to full size, count [distance] (the
     * lifetime vertical that invalidate hands in) up from 0, then fade in the conditions and done button.
     */
    fun animateStats(distance: Int) {
        // If the view is already gone, no animation runs. Because invalidate sets isCalled right
        // after this call, the animation is not retried.
        val binding = this.binding ?: return

        val stats = binding.timeStatLabel
        val complete = binding.textView
        // statsAnimation shrinks the completion label, binding.textView, rather than the stat
        // label; AnticipateInterpolator pulls it slightly outward before it collapses.
        val statsAnimation = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(complete, "scaleX", 0.0f),
                ObjectAnimator.ofFloat(complete, "scaleY", 0.0f)
            )
            duration = 750L
            interpolator = AnticipateInterpolator()
        }

        // buttonAnimation grows the stat label to full scale, overshooting past 1.0 briefly before
        // it settles.
        val buttonAnimation = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(stats, "scaleX", 1.0f),
                ObjectAnimator.ofFloat(stats, "scaleY", 1.0f)
            )
            duration = 500L
            interpolator = OvershootInterpolator()
        }

        val distanceAnimation = ValueAnimator.ofInt(0, distance).apply {
            // Seconds are distance × 2.1872e-05, taken in whole milliseconds, then clamped to
            // 0.5–10 s. For example, 100000 gives 2.19 s, so 2187 ms. 10000 gives 218 ms,
            // clamped to 500 ms. Negative input also gets 500 ms.
            duration = min(10000L, max(500L, (distance * 2.1872265966754154e-05 * 1000).toLong()))
            // Each frame writes the current integer to the stat label as a Double, so the figure
            // visibly climbs to the final value.
            addUpdateListener { animation ->
                binding.timeStatLabel.value = (animation.animatedValue as Int).toDouble()
            }
            interpolator = DecelerateInterpolator()
        }

        val screenAnimation = AnimatorSet().apply {
            startDelay = 1500L
            // The three parts play one after another after the delay. For a distance of 100000 the
            // count finishes at 1500 + 750 + 500 + 2187 = 4937 ms.
            playSequentially(statsAnimation, buttonAnimation, distanceAnimation)
            addListener(object : AnimatorListenerAdapter() {
                // The conditions and the done button fade in only after the count finishes, each
                // with the default ViewPropertyAnimator duration.
                override fun onAnimationEnd(animation: Animator) {
                    binding.flexboxLayout.animate().alpha(1.0f).start()
                    binding.button.animate().alpha(1.0f).start()
                }
            })
        }
        screenAnimation.start()
    }

}
