/*
 * A full-height bottom sheet that plays a highlights reel: a segmented progress view steps through
 * items, touches on the root go to a touch listener, and four blurred buttons send clicks back to
 * this fragment. Reads of view-model state go through withState with callback objects that receive
 * this fragment and an integer code. Code 1 is used on invalidate, 6 on refreshContent, 5 on
 * segment completion and 0 on item selection. Pausing the fragment pauses the progress view and
 * ends any running animator set, and resuming resumes only the progress view.
 */
package highlights

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.icu.text.NumberFormat
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.deeplink.AppPreferences
import app.guide.ClickDispatcher
import app.highlights.HighlightsDialogCallback
import app.highlights.HighlightsResultCallback
import app.highlights.HighlightsTouchListener
import app.highlights.HighlightsViewModel
import app.highlights.SelectHighlightCallback
import app.highlights.ShareItem
import app.altitude.UiHelper
import app.media.ShareHelper
import app.stats2.HighlightsType
import app.stats2.LocaleHelper
import app.ui.base.BaseBottomSheetFragment
import app.ui.base.BaseBottomSheetFragment.SheetSize
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentHighlightsDialogBinding
import androidx.core.view.WindowInsetsControllerCompat
import com.zalmetix.slopes.ui.widget.BlurButton

class HighlightsDialogFragment : BaseBottomSheetFragment<FragmentHighlightsDialogBinding>() {
    lateinit var vmFactory: HighlightsViewModelFactory

    lateinit var slopesSettings: AppPreferences

    lateinit var localeHelper: LocaleHelper

    lateinit var shareHelper: ShareHelper

    /**
     * Within this class only the three photo flags are written, in onSocialPhotoReady, and none of
     * these flags is read here.
     */
    var isHeld = false
    var isPaused = false
    var isSharing = false
    var isFinished = false
    var errorShown = false
    var socialPhoto1Ready = false
    var socialPhoto2Ready = false
    var socialPhoto3Ready = false

    /**
     * Returns type unchanged, with no localization applied here.
     */
    val localizedType: HighlightsType get() = type

    /**
     * Ended in onPause, which jumps a running animation to its final values instead of leaving it
     * mid-way.
     */
    var animatorSet: AnimatorSet? = null
    /**
     * Cleared in onDestroyView so the list does not outlive the view.
     */
    var highlightsList: List<ShareItem>? = null

    val viewModel: HighlightsViewModel by fragmentViewModel()

    val type: HighlightsType by args()

    override val sheetSize: SheetSize = SheetSize.FULL

    /**
     * A plain constant, not an override, unlike sheetSize just above.
     */
    val isFullHeight: Boolean = true

    override val shouldForceSheetInset: Boolean get() = true

    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Registered in a field initializer because activity-result launchers must be registered while
     * the fragment is being created, not later.
     */
    val resultLauncher = registerForActivityResult(androidx.fragment.app.T<android.net.Uri?>(1), HighlightsResultCallback(this, 0))

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHighlightsDialogBinding {
        return FragmentHighlightsDialogBinding.bind(inflater.inflate(R.layout.fragment_highlights_dialog, container, false))
    }

    /**
     * Animates from the current alpha, so a half-faded view carries on from where it is. Does
     * nothing once the binding is gone.
     */
    fun setOverlayVisible(visible: Boolean) {
        binding?.let {
            ObjectAnimator.ofFloat(it.progressView, "alpha", it.progressView.alpha, if (visible) 1f else 0f).start()
        }
    }

    /**
     * The resource id is kept in the view's tag so the icon now shown can be read back from the
     * view.
     */
    fun setIconImage(resId: Int) {
        binding?.imageView?.let { image ->
            image.setImageResource(resId)
            image.tag = resId
        }
    }

    fun shareTitle(highlight: ShareItem): String {
        // For a highlight titled "Run 3", the result is the fixed prefix, then type.formatTitle(),
        // then "Run 3", separated by spaces.
        return "Slopes Highlight ${type.formatTitle()} ${highlight.title}"
    }

    fun selectItem(position: Int) {
        withState(viewModel, SelectHighlightCallback(position, this, 0))
    }

    fun performHaptic() {
        // HapticFeedbackConstants.CONFIRM exists only from API 30, so older devices get no
        // feedback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            binding?.root?.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        highlightsList = null
    }

    /** Social avatar [slot] finished loading (or has no friend); the snapshot waits for all three. */
    fun onSocialPhotoReady(slot: Int) {
        // Slots 0 and 1 map directly, and any other value, negatives included, marks the third
        // photo as ready.
        when (slot) {
            0 -> socialPhoto1Ready = true
            1 -> socialPhoto2Ready = true
            else -> socialPhoto3Ready = true
        }
        // Re-reads state after each photo so the content can react once all three flags are set.
        refreshContent()
    }

    fun refreshContent() {
        withState(viewModel, HighlightsDialogCallback(this, 6))
    }

    override fun onPause() {
        super.onPause()
        binding?.run {
            progressView.pause()
        }
        animatorSet?.end()
    }

    override fun onResume() {
        super.onResume()
        binding?.progressView?.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Insets controller implementation depends on the running API level
        dialog?.window?.let { window ->
            val windowInsetsControllerCompat = WindowInsetsControllerCompat(window, view)
            // false for both bars asks for light-coloured system bar icons over the dark sheet.
            windowInsetsControllerCompat.isAppearanceLightNavigationBars = false
            windowInsetsControllerCompat.isAppearanceLightStatusBars = false
        }

        binding?.run {
            val buttonSize = resources.getDimensionPixelSize(R.dimen.highlights_button_size)
            // Insets collapse to 0 when the sheet ignores system bars, so only the button size
            // remains as margin.
            val topInset = if (ignoresSystemBarInsets()) 0 else UiHelper.getTopInset()
            val bottomInset = if (ignoresSystemBarInsets()) 0 else UiHelper.getBottomInset()

            // With a 48px button size and a 24px top inset, topMargin becomes 72. The cast throws
            // if the parent does not give margin layout params.
            progressView.layoutParams = (progressView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = topInset + buttonSize
            }
            button.layoutParams = (button.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = bottomInset + buttonSize
            }

            // Re-enters the same binding as receiver, so this here is still the binding passed on
            // to the touch listener.
            binding?.run {
                // Animations count as enabled unless the animator duration scale is turned off
                val animationsEnabled = try {
                    // A missing setting defaults to 1f, and a scale of 0 means animations are off.
                    // Any lookup failure falls back to treating them as enabled.
                    Settings.Global.getFloat(root.context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) > 0f
                } catch (e: Exception) {
                    true
                }

                root.setOnTouchListener(HighlightsTouchListener(this@HighlightsDialogFragment, animationsEnabled, this))
            }
            // Each completed segment is forwarded to callback code 5 with the value the progress
            // view passes.
            progressView.onSegmentComplete = { HighlightsDialogCallback(this@HighlightsDialogFragment, 5).invoke(it) }

            // Each button is blurred against rootView before its listener is set. button,
            // thirdButton and firstButton use codes 0, 1 and 2, while secondButton uses a
            // different ClickDispatcher with code 3 and the binding as well.
            BlurButton.applyBlur(button, rootView)
            button.setOnClickListener(app.highlights.ClickDispatcher(this@HighlightsDialogFragment, 0))
            BlurButton.applyBlur(thirdButton, rootView)
            thirdButton.setOnClickListener(app.highlights.ClickDispatcher(this@HighlightsDialogFragment, 1))
            BlurButton.applyBlur(secondButton, rootView)
            secondButton.setOnClickListener(ClickDispatcher(3, this, this@HighlightsDialogFragment))
            BlurButton.applyBlur(firstButton, rootView)
            firstButton.setOnClickListener(app.highlights.ClickDispatcher(this@HighlightsDialogFragment, 2))
        }
    }

    override fun invalidate() {
        // Called by Mavericks when state changes, and redraws through callback code 1.
        withState(viewModel, HighlightsDialogCallback(this, 1))
    }

    override fun getTheme(): Int {
        return R.style.Theme_Slopes_BottomSheetHighlights
    }

    companion object {
        @JvmField
        val TWO_DIGIT_FORMAT: NumberFormat = NumberFormat.getIntegerInstance().apply {
            minimumIntegerDigits = 2
        }
    }
}
