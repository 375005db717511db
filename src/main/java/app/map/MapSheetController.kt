package app.map

import com.zalmetix.slopes.R
import librarymembers.*
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import app.display.getFoldOffsetPx
import app.display.getPanelWidthPx
import app.display.getWindowLayoutMode
import app.display.hasOccludingFold
import app.insets.SystemBars
import app.map3.MapInset
import app.map3.PanelState
import app.stats2.LayoutMode
import app.view.ScrimFactory
import com.zalmetix.slopes.databinding.FragmentMapWithBottomSheetRecyclerViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.math.roundToInt
import map.MapSession

/**
 * In pane layout the sheet is a fixed-width side panel, and position reports carry the fold offset
 * instead of a sheet height.
 */
class MapSheetController(
    @JvmField val binding: FragmentMapWithBottomSheetRecyclerViewBinding,
    @JvmField val peekHeight: Float,
    private val hasFab: Boolean = true,
    @JvmField val onOffsetChanged: (MapInset) -> Unit,
    private val onSheetPosition: (MapInset, Boolean) -> Unit,
    /** Told, each time the sheet comes to rest, whether it rests expanded. */
    @JvmField var onExpandedChanged: (Boolean) -> Unit = {},
) {
    /** The overall summary's form (named arguments): told the sheet's [MapSheetState] as it slides and when it comes to rest. */
    constructor(
        collapsedAnchorPoint: Float,
        binding: FragmentMapWithBottomSheetRecyclerViewBinding,
        onOffsetChanged: (MapSheetState) -> Unit,
        onStateChanged: (MapSheetState) -> Unit,
    ) : this(binding, collapsedAnchorPoint, true, {}, { _, _ -> }) {
        onSlideOffset = { onOffsetChanged(sheetState(it)) }
        onExpandedChanged = { onStateChanged(sheetState(if (it) 1f else 0f)) }
    }

    /** The views shown with the sheet's info; this layout's sheet holds none apart from its list (its dividers follow the slide). */
    class SheetContent(val views: List<View>)

    /**
     * Where the sheet is, as the overall summary lays out its info: [sheetInfoOffscreen] while the
     * sheet rests at or below its anchor, [inlineInfoOffscreen] once the expanded sheet covers the
     * map's inline container.
     */
    class MapSheetState(
        val sheetContent: SheetContent,
        val sheetInfoOffscreen: Boolean,
        val inlineInfoContainer: View,
        val inlineInfoOffscreen: Boolean,
    )

    /** The state at slide [progress] (0 at the anchor, 1 expanded). */
    fun sheetState(progress: Float) = MapSheetState(
        SheetContent(emptyList()), progress <= 0f, binding.bottomSheetContainer, progress >= 1f
    )

    // This overload uses hasFab = true and a no-op onExpandedChanged.
    constructor(
        binding: FragmentMapWithBottomSheetRecyclerViewBinding,
        peekHeight: Float,
        onOffsetChanged: (MapInset) -> Unit,
        onSheetPosition: (MapInset, Boolean) -> Unit,
    ) : this(binding, peekHeight, true, onOffsetChanged, onSheetPosition, {})

    /** The resort screen's form: told the sheet's slide offset (0 to 1) and, at rest, whether it is expanded. */
    constructor(
        binding: FragmentMapWithBottomSheetRecyclerViewBinding,
        peekHeight: Float,
        onSlide: (Float) -> Unit,
        onExpandedChanged: (Boolean) -> Unit,
    ) : this(binding, peekHeight, true, {}, { _, _ -> }, onExpandedChanged) {
        onSlideOffset = onSlide
    }

    /** The past trip's form: told each time the sheet comes to rest, and given the map session once the map is bound. */
    constructor(
        binding: FragmentMapWithBottomSheetRecyclerViewBinding,
        peeked: Float,
        onBottomSheetStateChanged: () -> Unit,
        onMapCreated: (MapSession) -> Unit,
    ) : this(binding, peeked, true, {}, { _, _ -> }, { onBottomSheetStateChanged() }) {
        this.onMapCreated = onMapCreated
    }

    /** Given the map session when the map is bound to this sheet's screen (MapHost.bindToMap). */
    @JvmField var onMapCreated: (MapSession) -> Unit = {}

    /** Lowers the sheet to its peek. */
    fun collapse() {
        sheetBehavior.Q(BottomSheetBehavior.STATE_COLLAPSED)
    }

    /** Told the sheet's slide offset (0 collapsed to 1 expanded) as it moves. */
    @JvmField var onSlideOffset: (Float) -> Unit = {}

    /** Expands the sheet (true); false leaves it for [resetPosition]. */
    fun setSheetShown(shown: Boolean) {
        if (shown) sheetBehavior.Q(BottomSheetBehavior.STATE_EXPANDED)
    }

    /** Back to the sheet's first position: half expanded (expanded in pane layout). */
    fun resetPosition() {
        sheetBehavior.Q(if (isPaneLayout) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_HALF_EXPANDED)
    }

    private val locateButton = binding.locateButton
    private val sheetView = binding.sheetRecyclerView
    private val rootView = binding.root
    // This is read once, so a later change of window layout mode does not reach this instance.
    val isPaneLayout = rootView.context.getWindowLayoutMode() == LayoutMode.PANE
    @JvmField val sheetBehavior = BottomSheetBehavior.from(sheetView)
    private val originalForeground = sheetView.foreground
    private val defaultBackground = locateButton.backgroundTintList?.defaultColor ?: rootView.context.getColor(R.color.map_button_background)
    private val colorEvaluator = ArgbEvaluator()

    // This stays null until the first applyProgress, so that first call always builds the fades.
    private var lastVisibility: Int? = null
    private var animatorSet: AnimatorSet? = null
    var topButtonVisible = false
        private set
    var bottomButtonVisible = false
        private set
    private var hidden = false
    var pendingRefresh = false
        private set
    private var foregroundRemoved = false

    fun notifyPosition() {
        if (isPaneLayout) {
            onSheetPosition(MapInset(PanelState.START, rootView.context.getFoldOffsetPx().toDouble()), true)
            return
        }
        val parent = binding.sheetRecyclerView.parent as? View ?: return
        val parentHeight = parent.height.takeIf { it > 0 } ?: return
        if (!binding.sheetRecyclerView.isOverlapping) return
        // The visible height is compared with parentHeight scaled by sheetBehavior.G, with 1 px
        // slack. For example, parent 2000, top 1000 and G 0.5 give 1000 <= 1001, which is true.
        val overlapping = parentHeight - binding.sheetRecyclerView.top <= parentHeight * sheetBehavior.G + 1
        val visibleTop = sheetView.adjustForKeyboard(sheetView.distanceFromBottom())
        onSheetPosition(MapInset(PanelState.BOTTOM, visibleTop.toDouble()), overlapping)
    }

    // These are fields so tearDown removes the same instances that were added.
    private val stateCallback = BottomSheetStateListener(this, 1)
    private val layoutListener = SheetLayoutListener(this, 0)
    private val collapseCallback = BottomSheetStateListener(this, 0)
    private val recyclerLayoutListener = SheetLayoutListener(this, 1)

    // Sizes the header area and the peek height from the zoom-out button, waiting for a layout if it has no height yet.
    fun applyPeekHeight() {
        val zoomOutButton = binding.zoomOutButton
        val root = binding.root
        // With no height yet, the work waits for the next root layout through a
        // BottomSheetLayoutListener.
        if (zoomOutButton.height == 0) {
            root.addOnLayoutChangeListener(BottomSheetLayoutListener(this, 3))
            return
        }
        val margin = root.resources.getDimensionPixelSize(R.dimen.backup_top_spacer)
        // For example, a button bottom of 240 plus a margin of 32 gives 272, used for the divider
        // height, the peek and the bottom padding.
        val peek = zoomOutButton.bottom + margin
        val topDivider = binding.topDivider
        val layoutParams = topDivider.layoutParams as ViewGroup.LayoutParams
        layoutParams.height = peek
        topDivider.layoutParams = layoutParams
        sheetBehavior.L(peek)
        val recyclerView = binding.sheetRecyclerView
        // The bottom padding also adds the system bar inset, so the last rows can scroll past
        // both.
        val bottomPadding = peek + SystemBars.bottomInset
        recyclerView.setPadding(recyclerView.paddingLeft, recyclerView.paddingTop, recyclerView.paddingRight, bottomPadding)
        // Progress is set to match the current state at once, so the dividers, scrim and buttons
        // don't wait for a slide callback.
        applyProgress(if (!isPaneLayout && sheetBehavior.P == BottomSheetBehavior.STATE_EXPANDED) 1f else 0f)
        updateOverScroll(sheetBehavior.P)
    }

    fun setUp() {
        if (!hasFab) {
            locateButton.isVisible = false
        }
        val zoomOutButton = binding.zoomOutButton
        val recyclerView = binding.sheetRecyclerView
        val root = binding.root

        ViewCompat.setOnApplyWindowInsetsListener(zoomOutButton) { _, windowInsets ->
            windowInsets
        }
        ViewCompat.requestApplyInsets(binding.zoomOutButton)

        sheetBehavior.M(false)
        sheetBehavior.N(peekHeight)

        // Pane layout returns before the callbacks are registered. It keeps only the root layout
        // listener.
        if (isPaneLayout) {
            val panelWidth = root.context.getPanelWidthPx()
            recyclerView.appliesRestoredSheetState = false
            (recyclerView.layoutParams as CoordinatorLayout.LayoutParams).apply {
                width = panelWidth
                c = Gravity.START
                recyclerView.layoutParams = this
            }
            sheetBehavior.L = false
            sheetBehavior.Q(BottomSheetBehavior.STATE_EXPANDED)
            if (root.isLaidOut && !root.isLayoutRequested) {
                applyPeekHeight()
            } else {
                root.addOnLayoutChangeListener(BottomSheetLayoutListener(this, 2))
            }
            root.addOnLayoutChangeListener(layoutListener)
            return
        }

        sheetBehavior.Q(BottomSheetBehavior.STATE_HALF_EXPANDED)
        // Restoring to expanded is switched off when a fold occludes the screen.
        recyclerView.restoresExpanded = !root.context.hasOccludingFold
        if (root.isLaidOut && !root.isLayoutRequested) {
            applyPeekHeight()
        } else {
            root.addOnLayoutChangeListener(BottomSheetLayoutListener(this, 0))
        }
        root.addOnLayoutChangeListener(layoutListener)
        // Sheet callbacks are added only outside pane layout.
        sheetBehavior.x(collapseCallback)
        sheetBehavior.x(stateCallback)
    }

    fun tearDown() {
        binding.root.removeOnLayoutChangeListener(layoutListener)
        binding.sheetRecyclerView.removeOnLayoutChangeListener(recyclerLayoutListener)
        sheetBehavior.a0.remove(collapseCallback)
        sheetBehavior.a0.remove(stateCallback)
    }

    fun setupPeekHeight() {
        if (isPaneLayout) return
        val recyclerView = binding.sheetRecyclerView
        sheetBehavior.o = true
        // This is 76 dp in pixels. At density 2.75 that is 209 px.
        sheetBehavior.P(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 76f, recyclerView.resources.displayMetrics).roundToInt()
        )
        // After this, each recycler layout recomputes the expanded offset from the header.
        recyclerView.addOnLayoutChangeListener(recyclerLayoutListener)
    }

    fun dispatchCurrentHeight() {
        if (isPaneLayout) {
            onOffsetChanged(MapInset(PanelState.START, rootView.context.getFoldOffsetPx().toDouble()))
            return
        }
        // The flag is never cleared, so later header offset changes also re-send the height.
        pendingRefresh = true
        if (sheetView.isLaidOut && !sheetView.isLayoutRequested) {
            if (sheetBehavior.P == BottomSheetBehavior.STATE_COLLAPSED) {
                onOffsetChanged(MapInset(PanelState.BOTTOM, sheetBehavior.G().toDouble()))
            }
            return
        }
        // While a layout is pending, the height is sent after the sheet's next layout.
        sheetView.addOnLayoutChangeListener(BottomSheetLayoutListener(this, 4))
    }

    /** While set, the sheet view keeps its stored resting state (the state callback skips it). */
    @JvmField var suppressRestingState = false

    /** A settled sheet state (the state callback's): overscroll follows it. */
    fun updateSheetState(state: Int) = updateOverScroll(state)

    companion object {
        /** The layout listeners' refresh once the root has laid out: the peek and header sizes. */
        @JvmStatic
        fun refreshAfterLayout(controller: MapSheetController) = controller.applyPeekHeight()
    }

    /** Dividers, scrim and buttons match the sheet's first state before any slide. */
    fun applyInitialState() {
        applyProgress(if (!isPaneLayout && sheetBehavior.P == BottomSheetBehavior.STATE_EXPANDED) 1f else 0f)
        updateOverScroll(sheetBehavior.P)
    }

    /** True while the map can show 3D; the map host lets it tilt only then. */
    var supports3D = false
        private set

    /**
     * The map controls' 3D callback (their default shows the 3D button): the sheet shows the 3D button, the one whose
     * label MapControls draws as its icon: the top button, or the bottom one that the friends and guide maps hand it.
     */
    fun setSupports3D(supports: Boolean) {
        supports3D = supports
        if (binding.zoomInButton.icon != null) setBottomButtonVisible(supports) else setTopButtonVisible(supports)
    }

    /** The full-screen map button hides the sheet; pressed again it shows it. */
    fun setFrameVisible(visible: Boolean) = setHidden(!visible)

    fun setHidden(hidden: Boolean) {
        if (isPaneLayout) {
            sheetView.visibility = if (!hidden) View.VISIBLE else View.INVISIBLE
            return
        }
        // The resting state is restored only on a hidden-to-shown change, so repeated
        // setHidden(false) calls keep the current state.
        val shouldCheckState = this.hidden != hidden
        this.hidden = hidden
        if (hidden) {
            sheetBehavior.Q(BottomSheetBehavior.STATE_COLLAPSED)
        } else if (shouldCheckState) {
            sheetBehavior.Q(sheetView.restingSheetState)
        }
        sheetBehavior.L = !hidden
    }

    fun setBottomButtonVisible(isShown: Boolean) {
        if (bottomButtonVisible != isShown) {
            bottomButtonVisible = isShown
            // When lastVisibility is 4 the view is left alone and only the flag is stored.
            // SheetAction reads the flag on the next fade.
            if (lastVisibility == null || lastVisibility != View.INVISIBLE) {
                binding.zoomInButton.alpha = 1f
                binding.zoomInButton.isVisible = isShown
            }
        }
    }

    fun setTopButtonVisible(isShown: Boolean) {
        if (topButtonVisible != isShown) {
            topButtonVisible = isShown
            if (lastVisibility == null || lastVisibility != View.INVISIBLE) {
                binding.recenterButton.alpha = 1f
                binding.recenterButton.isVisible = isShown
            }
        }
    }

    private val buttonBackgroundAlt = rootView.context.getColor(R.color.bottom_nav_solid)
    private val buttonIcon = locateButton.iconTint?.defaultColor ?: rootView.context.getColor(R.color.accent_green)
    private val buttonIconAlt = rootView.context.getColor(R.color.feature_sign_text)
    private val buttonElevation = locateButton.elevation
    private val scrimController = ScrimFactory.shapeBackground(sheetView)
    private val maxAlpha = scrimController.u.m
    private val originalOverScroll = sheetView.overScrollMode

    fun updateOverScroll(state: Int) {
        // Any state outside stableStates leaves overscroll unchanged.
        if (state !in stableStates) return
        binding.sheetRecyclerView.overScrollMode =
            if (isPaneLayout || state == BottomSheetBehavior.STATE_COLLAPSED) {
                View.OVER_SCROLL_NEVER
            } else {
                originalOverScroll
            }
    }

    fun applyProgress(offset: Float) {
        binding.topDivider.alpha = offset
        binding.bottomDivider.alpha = offset

        // For example, offset 0.25 gives dividers at 0.25, the scrim at 0.75 and maxAlpha × 0.75,
        // and elevation at 75%.
        val alpha = 1f - offset
        scrimController.t(alpha)
        scrimController.r(maxAlpha * alpha)

        // The foreground is swapped only when the target changes.
        val shouldRemoveForeground = offset >= 1f || isPaneLayout
        if (foregroundRemoved != shouldRemoveForeground) {
            foregroundRemoved = shouldRemoveForeground
            sheetView.foreground = if (shouldRemoveForeground) null else originalForeground
        }

        locateButton.backgroundTintList = ColorStateList.valueOf(colorEvaluator.evaluate(offset, defaultBackground, buttonBackgroundAlt) as Int)
        locateButton.iconTint = ColorStateList.valueOf(colorEvaluator.evaluate(offset, buttonIcon, buttonIconAlt) as Int)
        locateButton.elevation = buttonElevation * alpha

        // Any offset above 0 hides the buttons. The check below starts a fade only when that
        // choice flips.
        val visibility = if (offset > 0) View.INVISIBLE else View.VISIBLE
        if (lastVisibility != null && lastVisibility == visibility) {
            return
        }

        // Cancelling first stops an older fade from overriding the new alpha.
        animatorSet?.cancel()
        lastVisibility = visibility

        val action = SheetAction(visibility == View.VISIBLE, binding, this)
        val animators = listOfNotNull(
            action(binding.zoomOutButton),
            action(binding.recenterButton),
            action(binding.zoomInButton),
            action(binding.locateButton),
        )

        // This happens when every button is suppressed, and it leaves no stale set to cancel.
        if (animators.isEmpty()) {
            animatorSet = null
            return
        }

        animatorSet = AnimatorSet().apply {
            playTogether(animators)
            start()
        }
    }
}
