/*
 * Runs a full-screen, story-style viewer that steps through the segments in HighlightsViewModel
 * state, and a segmented progress bar advances to the next segment when each one completes. Taps
 * on the left or right half of the screen go back or forward. When system animations are enabled,
 * holding for 150 ms pauses playback and hides the progress overlay until release. Every
 * navigation goes through selectSegment, which ignores indices outside the segment list, so
 * stepping past either end does nothing. invalidate copies isFinished from state, which switches
 * one button between restarting at the first segment and picking a background image.
 */
package highlights

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.icu.text.NumberFormat
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.core.view.WindowInsetsControllerCompat

import app.altitude.UiHelper
import app.deeplink.SlopesSettings
import app.display.BaseBottomSheetFragment
import app.display.BaseBottomSheetFragment.ExpansionMode

import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentHighlightsDialogBinding
import com.zalmetix.slopes.ui.widget.BlurButton

import javax.inject.Inject

import repository.HighlightsRepository
import util.HighlightsType
import util.SettingsDelegate

class HighlightsDialogFragment :
    BaseBottomSheetFragment<FragmentHighlightsDialogBinding>() {

    val viewModel: HighlightsViewModel by fragmentViewModel()

    companion object {
        // Pads integers to at least two digits, so 7 formats as 07 and 12 stays 12.
        val TWO_DIGIT_FORMAT = NumberFormat.getIntegerInstance().apply {
            minimumIntegerDigits = 2
        }
    }

    var isDragging = false
    var isPaused = false
    var isFinished = false
    /**
     * While isAnimating is true, the touch listener consumes every event and the delayed hold
     * action does nothing.
     */
    var isAnimating = false
    var overlayAnimator: AnimatorSet? = null
    val type: HighlightsType by args()

    @Inject lateinit var vmFactory: HighlightsViewModelFactory
    @Inject lateinit var slopesSettings: SlopesSettings
    @Inject var settingsDelegate: SettingsDelegate? = null

    @Inject var highlightsRepository: HighlightsRepository? = null

    override fun getExpansionMode(): ExpansionMode = ExpansionMode.FULL
    override fun getThemeResId(): Int = R.style.Theme_Slopes_Dialog_Highlights

    override fun usesCustomHeight(): Boolean = canCancel

    private val canCancel = true

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): FragmentHighlightsDialogBinding = FragmentHighlightsDialogBinding.bind(
        inflater.inflate(
            R.layout.fragment_highlights_dialog,
            group,
            false
        )
    )

    /**
     * Animates alpha from the current value rather than a fixed start, so a fade that is cut short
     * carries on from where it stopped.
     */
    fun setOverlayVisible(visible: Boolean) {
        binding?.progress?.let { progressView ->
            ObjectAnimator.ofFloat(
                progressView, "alpha",
                progressView.alpha, if (visible) 1F else 0F
            ).start()
        }
    }

    /**
     * The drawable id is also kept in the view's tag, so the icon currently shown can be read back
     * from the view.
     */
    fun setIconResource(@DrawableRes resId: Int) {
        binding?.imageView?.let {
            it.setImageResource(resId)
            it.tag = resId
        }
    }

    fun describeHighlight(toggle: ExpandToggle): String {
        return "Slopes Highlight ${type.title} ${toggle.label}"
    }

    /**
     * Out-of-range indices are dropped without effect. With 5 segments, going back from 0 asks for
     * -1 and advancing from 4 asks for 5, and neither call changes the selection.
     */
    fun selectSegment(index: Int) = withState(viewModel) { state ->
        if (index in state.segments.indices) {
            viewModel.selectSegment(index)
        }
    }

    fun performHaptic() {
        // HapticFeedbackConstants.CONFIRM exists only from API 30 (R), so older devices get no
        // feedback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            binding?.root?.let {
                it.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
            }
        }
    }

    val mainHandler = Handler(Looper.getMainLooper())

    fun advanceSegment() = withState(viewModel) { state ->
        selectSegment(state.selectedIndex + 1)
    }

    /**
     * Mirrors isFinished from state so that click handlers can read it directly without calling
     * withState.
     */
    override fun invalidate() {
        withState(viewModel) { state ->
            isFinished = state.isFinished
        }
    }

    /**
     * This is registered as a property initializer because activity result launchers must be
     * registered before the fragment starts. A cancelled pick delivers null, which is ignored.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            viewModel.setBackgroundImage(uri)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.window?.let {
            // Turning off both light appearances keeps the status and navigation bar icons
            // light-coloured.
            WindowInsetsControllerCompat(it, view).apply {
                isAppearanceLightStatusBars = false
                isAppearanceLightNavigationBars = false
            }
        }

        binding?.apply {
            // Moves the progress bar below the top inset and the close button above the bottom
            // inset, each with one extra grid unit of margin.
            val overlayMargin = resources.getDimensionPixelSize(R.dimen.grid_x1)
            progress.layoutParams = (progress.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = overlayMargin + UiHelper.getTopInset()
            }
            blurButton.layoutParams = (blurButton.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = overlayMargin + UiHelper.getBottomInset()
            }

            binding?.root?.apply {
                // A scale of 0 means the user turned animations off, which selects the simpler
                // touch handling further down. A failed read counts as 1, meaning animations are
                // enabled.
                val animationDurationScale = try {
                    Settings.Global.getFloat(
                        context.contentResolver,
                        Settings.Global.ANIMATOR_DURATION_SCALE, 1f
                    )
                } catch (e: Exception) {
                    1f
                }
                val animationsEnabled =
                    animationDurationScale > 0f

                // Holds the time and position of the last ACTION_DOWN, shared across the events of
                // one gesture.
                var downAt = 0L
                var X = 0F
                var Y = 0F
                setOnTouchListener { _, motionEvent ->
                    if (isAnimating) return@setOnTouchListener true
                    if (animationsEnabled) when (motionEvent.action) {
                        MotionEvent.ACTION_DOWN -> {
                            downAt = motionEvent.eventTime
                            X = motionEvent.x
                            Y = motionEvent.y

                            // The hold action fires 150 ms after the press unless ACTION_UP or
                            // ACTION_CANCEL removes it first. It pauses playback, hides the
                            // overlay and resets the icon to full size.
                            mainHandler.postDelayed({
                                if (!isAnimating) {
                                    isDragging = true
                                    progress.pause()
                                    setOverlayVisible(false)
                                    binding?.imageView?.scaleX = 1F
                                    binding?.imageView?.scaleY = 1F
                                }
                            }, 150L)
                            true
                        }
                        MotionEvent.ACTION_UP -> {
                            // Passing null clears every pending callback on mainHandler, which
                            // cancels the hold if it hasn't fired yet.
                            mainHandler.removeCallbacksAndMessages(null)
                            // A released hold restores playback and the overlay and shrinks the
                            // icon to half size. Otherwise, a release within the tap timeout
                            // counts as a tap: on a 1080 px wide view, a tap at x 540 goes back
                            // and a tap at x 541 goes forward.
                            if (isDragging) {
                                isDragging = false
                                performHaptic()
                                setOverlayVisible(true)
                                progress.resume()
                                binding?.imageView?.scaleX = 0.5F
                                binding?.imageView?.scaleY = 0.5F
                            } else if (motionEvent.eventTime - downAt <= ViewConfiguration.getTapTimeout()) {
                                if (X <= width / 2) {
                                    selectSegment(progress.selectedIndex - 1)
                                } else {
                                    advanceSegment()
                                }
                            }
                            true
                        }
                        // A cancel restores playback and the overlay but never navigates.
                        MotionEvent.ACTION_CANCEL -> {
                            isDragging = false
                            setOverlayVisible(true)
                            mainHandler.removeCallbacksAndMessages(null)
                            progress.resume()
                            true
                        }
                        else -> false
                    } else {
                        // With animations off there is no hold delay. Every press pauses at once,
                        // and release or cancel resumes playback, so a quick cancel also counts as
                        // a tap.
                        when (motionEvent.action) {
                            MotionEvent.ACTION_DOWN -> {
                                downAt = motionEvent.eventTime
                                X = motionEvent.x
                                progress.pause()
                                setOverlayVisible(false)
                                true
                            }
                            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                                if (motionEvent.eventTime - downAt <= ViewConfiguration.getTapTimeout()) {
                                    if (X <= width / 2f) {
                                        selectSegment(progress.selectedIndex - 1)
                                    } else {
                                        advanceSegment()
                                    }
                                }
                                setOverlayVisible(true)
                                progress.resume()
                                true
                            }
                            else -> false
                        }
                    }
                }
            }

            progress.apply {
                // Completion of the last segment asks for an index past the end, which
                // selectSegment ignores.
                setOnSegmentComplete {
                    advanceSegment()
                }
            }

            BlurButton.setBlurTarget(blurButton, root)
            BlurButton.setBlurTarget(blurButtonThree, root)
            BlurButton.setBlurTarget(blurButtonTwo, root)
            BlurButton.setBlurTarget(blurButtonOne, root)

            blurButton.setOnClickListener {
                dismiss()
            }
            blurButtonThree.setOnClickListener {
                // Once the state is finished this restarts at the first segment. Before that, it
                // opens the system picker for an image, and the result arrives in resultLauncher.
                if (isFinished) {
                    selectSegment(0)
                } else {
                    resultLauncher.launch("image/*")
                }
            }
            blurButtonTwo.setOnClickListener {
                advanceSegment()
            }
            blurButtonOne.setOnClickListener {
                // Going back also makes the overlay visible again, in case a hold had hidden it.
                setOverlayVisible(true)
                selectSegment(progress.selectedIndex - 1)
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Pausing the progress and ending any overlay animation stops playback while the fragment
        // is in the background. onResume restarts only the progress.
        binding?.progress?.pause()
        overlayAnimator?.end()
    }

    override fun onResume() {
        super.onResume()

        binding?.progress?.resume()
    }
}
