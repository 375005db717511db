/*
 * Bottom sheet shown when a recording completes. It builds one toggle per snow condition, gathers
 * an optional note and the selected conditions, and plays a reveal: the caption shrinks away, the
 * stat label pops in and counts up to the lifetime total, then confetti fires. invalidate runs
 * StateObserver action 0 on each state change, which starts the reveal once the total loads and
 * reacts to the save result; a tap on frameLayout replays it and the button saves. On dismiss it
 * hands unsaved input on if no save was requested, passes the activity's GPS files to the sync
 * coordinator and posts a follow-up task to the main looper.
 */
package app.recording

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
import androidx.core.view.updatePadding
import app.altitude.UiHelper
import app.dispatch.DispatchTask2
import app.dispatch2.ActionLambda
import app.display.BaseBottomSheetFragment
import app.display.BaseBottomSheetFragment.ExpansionMode
import app.flow.suspend.ViewModelUtils
import app.flow.suspend.viewModel
import app.helpers.colorRes
import app.helpers.iconRes
import app.helpers.titleRes
import app.layout.FlowLayoutParams
import app.model.SnowCondition
import app.settings.SlopesSettings
import app.ui.components.ConditionButton
import com.zalmetix.slopes.databinding.FragmentCompleteRecordingDialogBinding
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ButtonConditionBinding
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min

class CompleteRecordingDialog : BaseBottomSheetFragment<FragmentCompleteRecordingDialogBinding>() {

    @Inject
    lateinit var slopesSettings: SlopesSettings

    @Inject
    lateinit var fragmentListener: RecordingFragmentFactory

    val displayMode: ExpansionMode = BaseBottomSheetFragment.ExpansionMode.FULL

    val fullScreen = true

    /**
     * Set by StateObserver after the first reveal so later invalidate calls don't restart it.
     */
    var resultShown = false

    override fun usesCustomHeight(): Boolean {
        return fullScreen
    }

    override fun onViewCreated(v: View, bundle: Bundle?) {
        binding?.run {
            statLabel.metricType = slopesSettings.metricType
            // Replays the reveal through StateObserver action 1, which acts only once the previous
            // run has finished.
            frameLayout.setOnClickListener(CompleteClickListener(this@CompleteRecordingDialog, 0))

            // Iterating entries into a linked map keeps selectedConditions in enum order, whatever
            // order the user taps in.
            SnowCondition.entries.forEach { condition ->
                conditionButtons[condition] = ConditionButton(v.context).apply {
                    defaultColor = R.color.primary
                    defaultIcon = R.drawable.ic_conditions
                    LayoutInflater.from(context).inflate(R.layout.button_condition, this)
                    binding = ButtonConditionBinding.bind(this)
                    orientation = LinearLayout.VERTICAL
                    gravity = Gravity.CENTER_HORIZONTAL
                    id = View.generateViewId()

                    this.icon = condition.iconRes()
                    this.text = getString(condition.titleRes())
                    this.selectedColor = condition.colorRes()

                    // Each tap toggles selection; selectedConditions reads these flags when saving
                    // or dismissing.
                    this.clickListener = {
                        isSelected = !isSelected
                    }

                    flexboxLayout.addView(this, FlowLayoutParams(-2).apply {
                        flexGrow = 0.25f
                    })
                }
            }

            // Action 1, like any non-zero action, starts the save.
            button.setOnClickListener(CompleteClickListener(this@CompleteRecordingDialog, 1))

            val bottomBasePadding = resources.getDimensionPixelSize(R.dimen.moderate_space)
            // Adds UiHelper's bottom inset to the base spacing.
            val newBottomPadding = UiHelper.bottomInset + bottomBasePadding
            linearLayout.updatePadding(bottom = newBottomPadding)
        }
    }

    override fun getExpansionMode(): ExpansionMode {
        return displayMode
    }

    override fun getTheme(): Int {
        return R.style.Theme_SlopesTrack_Sheet
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCompleteRecordingDialogBinding {
        return FragmentCompleteRecordingDialogBinding.bind(
            inflater.inflate(com.zalmetix.slopes.R.layout.fragment_complete_recording_dialog, container, false)
        )
    }

    val conditionButtons = linkedMapOf<SnowCondition, ConditionButton>()

    val selectedConditions: List<SnowCondition>
        get() = conditionButtons.filter { it.value.isSelected }.keys.toList()

    val noteText: String?
        get() = binding?.run {
            // Trimmed text, or null when the field is empty, blank, or the binding is gone.
            inputEditText?.text?.trim()?.takeUnless { it.isBlank() }?.toString()
        }

    fun playRevealAnimation(statToValue: Int) {
        binding?.run {
            // A single-value ObjectAnimator starts from the view's current scale, so a replay must
            // reset scales first, as StateObserver action 1 does.
            val animatorSet1 = AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(textView, "scaleX", 0f),
                    ObjectAnimator.ofFloat(textView, "scaleY", 0f)
                )
                duration = 750
                interpolator = AnticipateInterpolator()
            }

            val animatorSet2 = AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(statLabel, "scaleX", 1f),
                    ObjectAnimator.ofFloat(statLabel, "scaleY", 1f)
                )
                duration = 500
                interpolator = OvershootInterpolator()
            }

            val animator = ValueAnimator.ofInt(0, statToValue).apply {
                // Count-up time grows with the value, clamped to 0.5 s .. 10 s
                duration = min(10000L, max(500L, (statToValue * 2.1872265966754154E-5 * 1000).toLong()))
                addUpdateListener {
                    // Values are whole numbers and the run ends on statToValue exactly, which
                    // StateObserver compares against to detect a finished reveal.
                    statLabel.value = (it.animatedValue as Int).toDouble()
                }
                interpolator = DecelerateInterpolator()
            }

            AnimatorSet().apply {
                startDelay = 1500
                // Caption shrinks, label grows, then the count-up; the end of the whole set
                // triggers the confetti through AnimatorCallback kind 0.
                playSequentially(animatorSet1, animatorSet2, animator)
                addListener(AnimatorCallback(this@CompleteRecordingDialog, 0))
                start()
            }
        }
    }

    val viewModel: CompleteRecordingViewModel by viewModel(CompleteRecordingState::class)
    override fun invalidate() {
        // StateObserver action 0 starts the reveal and handles the save result.
        ViewModelUtils.withState(viewModel, StateObserver(this, 0))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel.apply {
            val note = noteText
            val conditions = selectedConditions
            // Only when the button never started a save, so input is not handed on after a save
            // has begun.
            if (!saveRequested) {
                withState(ActionLambda(4, this, note, conditions))
            }
            // Runs on every dismiss, whether or not a save happened.
            syncCoordinator.handleFiles(activityId, listOf("GPS.csv", "RawGPS.csv", "RawGPS-Experimental.csv"))
        }
        val activityId = viewModel.activityId
        // Posted rather than run inline, so it executes after onDismiss returns.
        Handler(Looper.getMainLooper()).post(DispatchTask2(6, this, activityId))
    }

    override fun onStart() {
        super.onStart()
        // Pans the window when the keyboard opens so the focused note field stays visible.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    companion object
}
