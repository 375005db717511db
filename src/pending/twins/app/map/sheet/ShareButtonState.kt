/*
 * Coordinates a map screen's bottom sheet with its floating buttons. At construction it captures
 * the sheet's BottomSheetBehavior and the views' original colours, elevation, corner radius and
 * over-scroll mode. setup wires the layout, slide and state listeners, and teardown removes those
 * plus the resize listener that setupPeekSheet adds. As progress changes, applyProgress blends the
 * handle, background and third button from their resting look to an accent look, and fades the
 * other buttons with animators. syncPeekHeight sizes the peek area from the second button and
 * defers through DeferredLayoutListener until that button has a height.
 */
package app.map.sheet

import librarymembers.*
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import androidx.core.view.updateLayoutParams
import callbacks.DefaultCallback
import com.zalmetix.slopes.databinding.FragmentMapWithBottomSheetRecyclerViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import androidx.core.view.ViewCompat
import app.backup.ActionCallback
import kotlin.math.roundToInt
import listeners.ButtonInsetsListener
import shared.SheetShapes
import ui.WindowInsetsState

/**
 * expandThreshold is a fraction of the parent height. It is passed to sheet.N and also used by
 * notifyOffset to decide adjustForButton.
 */
class ShareButtonState(
    val layout: FragmentMapWithBottomSheetRecyclerViewBinding,
    val expandThreshold: Float,
    val buttonEnabled: Boolean,
    val onCollapsed: (Double) -> Unit,
    val onOffset: (Double, Boolean) -> Unit,
    val onExpandChanged: Function1<*, *>,
) {

    /**
     * The shorter constructor keeps the third button enabled and supplies DefaultCallback(6) as
     * onExpandChanged.
     */
    constructor(
        layout: FragmentMapWithBottomSheetRecyclerViewBinding,
        expandThreshold: Float,
        onCollapsed: (Double) -> Unit,
        onOffset: (Double, Boolean) -> Unit
    ) : this(
        layout,
        expandThreshold,
        true,
        onCollapsed,
        onOffset,
        DefaultCallback(6)
    )

    /**
     * Holds the running fade set so that a later visibility change can cancel it before starting
     * another.
     */
    @JvmField var animator: AnimatorSet? = null
    /**
     * Null until applyProgress first runs, so the first call always animates. After that it
     * records the last target, View.INVISIBLE or View.VISIBLE.
     */
    @JvmField var visibilityState: Int? = null
    @JvmField var fabVisible = false
    @JvmField var expanded = false
    @JvmField var pendingScroll = false
    /**
     * Tracks whether the RecyclerView foreground is currently cleared, so the foreground is
     * reassigned only when this changes.
     */
    @JvmField var foregroundRemoved = false

    val sheet: BottomSheetBehavior<View> = BottomSheetBehavior.D(layout.sheetRecyclerView)
    val originalForeground = layout.sheetRecyclerView.foreground
    val colorEvaluator = ArgbEvaluator()
    /**
     * The resting colours fall back to colour resources when the third button has no tint list.
     */
    val buttonTintColor: Int = layout.thirdButton.backgroundTintList?.defaultColor
        ?: layout.rootCoordinator.context.getColor(2131101202)
    val accentColor: Int = layout.rootCoordinator.context.getColor(2131099689)
    val iconTintColor: Int = layout.thirdButton.iconTint?.defaultColor
        ?: layout.rootCoordinator.context.getColor(2131100822)
    val iconAccentColor: Int = layout.rootCoordinator.context.getColor(2131100834)
    /**
     * The original elevation, corner radius and over-scroll mode are kept because applyProgress
     * and syncPeekHeight scale or restore from them. Reading them after progress had been applied
     * would capture altered values.
     */
    val buttonElevation = layout.thirdButton.elevation
    val backgroundHelper = SheetShapes.backgroundOf(layout.sheetRecyclerView)
    val cornerRadius = backgroundHelper.shapeState.cornerRadius
    val overScrollMode = layout.sheetRecyclerView.overScrollMode

    /**
     * Each listener is kept as a field so teardown removes the same instances that were added. The
     * SheetCallbacks and LayoutChangeListeners are told apart by their type argument.
     */
    val stateListener = SheetCallback(this, 1)
    val layoutListener = LayoutChangeListener(this, 0)
    val slideListener = SheetCallback(this, 0)
    val resizeListener = LayoutChangeListener(this, 1)

    fun setup() {
        // The third button is hidden when disabled, but applyProgress still updates its tint and
        // elevation.
        if (!buttonEnabled) {
            layout.thirdButton.visibility = View.GONE
        }
        val secondButton = layout.secondButton
        val rootCoordinator = layout.rootCoordinator
        ViewCompat.setOnApplyWindowInsetsListener(secondButton, ButtonInsetsListener(this, 16))
        ViewCompat.requestApplyInsets(layout.secondButton)
        sheet.M(false)
        sheet.N(expandThreshold)
        sheet.Q(BottomSheetBehavior.STATE_HALF_EXPANDED)
        // Peek height is synced at once only if the coordinator has finished layout. Otherwise a
        // type 0 DeferredLayoutListener waits for the next layout pass.
        if (rootCoordinator.isLaidOut && !rootCoordinator.isLayoutRequested) {
            syncPeekHeight(this)
        } else {
            rootCoordinator.addOnLayoutChangeListener(DeferredLayoutListener(this, 0))
        }
        rootCoordinator.addOnLayoutChangeListener(layoutListener)
        sheet.x(slideListener)
        sheet.x(stateListener)
    }

    fun teardown() {
        layout.rootCoordinator.removeOnLayoutChangeListener(layoutListener)
        layout.sheetRecyclerView.removeOnLayoutChangeListener(resizeListener)
        // The sheet callbacks were added with sheet.x, and here they are removed from sheet.w0.
        sheet.w0.remove(slideListener)
        sheet.w0.remove(stateListener)
    }

    fun setupPeekSheet() {
        val rv = layout.sheetRecyclerView
        sheet.K = true
        val resources = rv.resources
        // 76dp converted to pixels and rounded. For example, with a display density of 2.0 this
        // gives 152.
        val peekHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 76f, resources.displayMetrics)
        sheet.P(peekHeight.roundToInt())
        // From now on, every RecyclerView layout runs the type 1 listener, which overrides this
        // peek value once a header row is measured.
        rv.addOnLayoutChangeListener(resizeListener)
    }

    fun notifyOffset() {
        // Returns silently when the RecyclerView has no View parent, or when the parent has not
        // been measured yet.
        val parent = layout.sheetRecyclerView.parent as? View ?: return
        val parentHeight = parent.height
        if (parentHeight <= 0) return
        val rv = layout.sheetRecyclerView
        if (rv.isSheetExpandable) {
            // True when the visible part of the sheet is at most the threshold share of the parent
            // plus one pixel. For example, with a parent of 1000, a threshold of 0.5 and a top of
            // 520, 480 ≤ 501 gives true.
            val adjustForButton = parentHeight - rv.top <= parentHeight * expandThreshold + 1
            val offset = SheetStates.computeOffset(rv).toDouble()
            onOffset(offset, adjustForButton)
        }
    }

    fun notifyFullyExpanded() {
        // pendingScroll is set before any check, so the type 1 listener calls this method again
        // after each later peek change.
        pendingScroll = true
        val rv = layout.sheetRecyclerView
        // When layout is settled, onCollapsed fires only if sheet.l0 is STATE_COLLAPSED, receiving
        // sheet.G(). When it is not settled, a type 3 DeferredLayoutListener retries after layout.
        if (rv.isLaidOut && !rv.isLayoutRequested) {
            if (sheet.l0 == BottomSheetBehavior.STATE_COLLAPSED) {
                onCollapsed(sheet.G().toDouble())
            }
            return
        }
        rv.addOnLayoutChangeListener(DeferredLayoutListener(this, 3))
    }

    /**
     * true passes STATE_COLLAPSED to sheet.Q. A change from true to false passes the
     * RecyclerView's restingSheetState instead, and false to false leaves the state alone.
     * sheet.h0 is always set to the opposite of the new value.
     */
    fun setExpanded(expanded: Boolean) {
        val oldValue = this.expanded
        this.expanded = expanded
        if (expanded) sheet.Q(BottomSheetBehavior.STATE_COLLAPSED)
        else if (oldValue) {
            sheet.Q(layout.sheetRecyclerView.restingSheetState)
        }
        sheet.h0 = !expanded
    }

    fun setFabVisible(fabVisible: Boolean) {
        if (this.fabVisible != fabVisible) {
            this.fabVisible = fabVisible
            val state = visibilityState
            // While the buttons are faded to View.INVISIBLE, only the flag changes. The first
            // button's alpha and visibility are applied later, once that state ends.
            if (state == null || state != View.INVISIBLE) {
                layout.firstButton.apply {
                    alpha = 1f
                    visibility = if (fabVisible) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * progress runs from 0, the resting look, to 1, the fully applied look. delta is its
     * complement: at 0.25, the corner radius and button elevation become 75% of their originals.
     */
    fun applyProgress(progress: Float) {
        val handle = layout.sheetHandle
        val thirdButton = layout.thirdButton
        handle.alpha = progress
        layout.sheetBackground.alpha = progress
        val delta = 1f - progress
        backgroundHelper.setElevation(delta)
        backgroundHelper.setCornerRadius(cornerRadius * delta)
        // The foreground is cleared only at progress 1 or above and restored below it.
        val removeForeground = progress >= 1f
        if (foregroundRemoved != removeForeground) {
            foregroundRemoved = removeForeground
            layout.sheetRecyclerView.foreground = if (removeForeground) null else originalForeground
        }
        // Colours interpolate from the resting tint at 0 to the accent colour at 1, for both the
        // button background and its icon.
        val buttonColor = colorEvaluator.evaluate(progress, buttonTintColor, accentColor) as Int
        thirdButton.backgroundTintList = ColorStateList.valueOf(buttonColor)
        val iconColor = colorEvaluator.evaluate(progress, iconTintColor, iconAccentColor) as Int
        thirdButton.iconTint = ColorStateList.valueOf(iconColor)
        thirdButton.elevation = buttonElevation * delta
        // Any progress above 0 hides the other buttons. A new animation starts only when this
        // target differs from the last one recorded, and any previous set is cancelled first.
        val newVisibility = if (progress > 0f) View.INVISIBLE else View.VISIBLE
        val state = visibilityState
        if (state == null || state != newVisibility) {
            animator?.cancel()
            visibilityState = newVisibility
            val animation = ActionCallback(layout, newVisibility, 1, this)
            // ActionCallback returns an ObjectAnimator or null for each view. The nulls are
            // dropped, and when none remain, animator is cleared instead of starting an empty set.
            val animations = listOfNotNull(
                animation.invoke(layout.secondButton) as ObjectAnimator?,
                animation.invoke(layout.firstButton) as ObjectAnimator?,
                animation.invoke(layout.compassView) as ObjectAnimator?,
            )
            if (animations.isEmpty()) {
                animator = null
                return
            }
            val set = AnimatorSet()
            set.playTogether(animations)
            set.start()
            animator = set
        }
    }

    companion object {

        // Sizes the sheet's peek area to sit just below the second button, waiting for layout if needed.
        @JvmStatic
        fun syncPeekHeight(state: ShareButtonState) {
            val sheet = state.sheet
            val layout = state.layout
            val secondButton = layout.secondButton
            val rootCoordinator = layout.rootCoordinator
            // With no button height yet, both branches register the same type 2
            // DeferredLayoutListener and return, so the calculation retries after the next layout.
            if (secondButton.height == 0) {
                if (rootCoordinator.isLaidOut && !rootCoordinator.isLayoutRequested) {
                    rootCoordinator.addOnLayoutChangeListener(DeferredLayoutListener(state, 2))
                    return
                }
                rootCoordinator.addOnLayoutChangeListener(DeferredLayoutListener(state, 2))
                return
            }
            val padding = rootCoordinator.resources.getDimensionPixelSize(2131166409)
            // For example, a button bottom of 200 and a padding dimension of 24 give 224. That
            // value becomes the handle height and the argument to sheet.L, and the RecyclerView's
            // bottom padding becomes 224 plus the bottom window inset.
            val peekHeight = secondButton.bottom + padding
            layout.sheetHandle.updateLayoutParams { height = peekHeight }
            sheet.L(peekHeight)
            val rv = layout.sheetRecyclerView
            val bottomPadding = peekHeight + WindowInsetsState.bottomInset
            rv.setPadding(rv.paddingLeft, rv.paddingTop, rv.paddingRight, bottomPadding)
            // Progress is set to 1 only when sheet.l0 is STATE_EXPANDED, and to 0 in every other
            // state.
            state.applyProgress(if (sheet.l0 == BottomSheetBehavior.STATE_EXPANDED) 1f else 0f)
            val sheetState = sheet.l0
            // Over-scroll is adjusted only for states in SheetStates.visibleStates.
            // STATE_COLLAPSED disables it, and the other states restore the mode captured at
            // construction.
            if (sheetState !in SheetStates.visibleStates) {
                return
            }
            layout.sheetRecyclerView.overScrollMode =
                if (sheetState == BottomSheetBehavior.STATE_COLLAPSED) View.OVER_SCROLL_NEVER else state.overScrollMode
        }
    }
}
