/*
 * Companion helpers that decide how the window is split into panes from its size in dp and any
 * display folds cached for its bounds, giving layout mode, pane widths and fold bounds in pixels.
 * layoutSnapshot bundles those results for an activity, and the other entry points delegate to or
 * wrap them. A few unrelated helpers sit alongside: an index bound check, a fixed list of European
 * country codes and a pair builder.
 */
package account

import android.content.Context
import android.view.View
import app.fold.MetricsCalculators
import app.search.SortComparator
import app.stats2.DisplayFold
import app.stats2.FoldCache
import app.stats2.LayoutMode
import app.util3.AppHelpers
import com.zalmetix.slopes.MainActivity
import kotlin.math.roundToInt

/**
 * Creates workers by class name. When [c] returns null, [d] builds the worker through its
 * (Context, WorkerParameters) constructor.
 */
public abstract class WorkerFactory {
    public companion object  {
        @JvmStatic
        public fun checkToIndex(toIndex: Int, size: Int) {
            // Equal values pass, so toIndex acts as an exclusive end; only a value above size
            // throws.
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        @JvmStatic
        public fun europeanCountryCodes(): List<String> {
            return listOf("AL", "AD", "AM", "AT", "BY", "BE", "BA", "BG", "CH", "CY", "CZ", "DE", "DK",
                "EE", "ES", "FO", "FI", "FR", "GB", "GE", "GI", "GR", "HU", "HR", "IE", "IS", "IT", "LT", "LU", "LV",
                "MC", "MK", "MT", "NO", "NL", "PL", "PT", "RO", "RU", "SE", "SI", "SK", "SM", "TR", "UA", "VA")
        }

        // The names MainActivity and the resort screens call these by.

        @JvmStatic
        public fun getEuropeanCountryCodes(): List<String> = europeanCountryCodes()

        @JvmStatic
        public fun getDisplayState(activity: MainActivity): List<Any?> = layoutSnapshot(activity)

        @JvmStatic
        public fun getWindowLayoutMode(context: Context): LayoutMode = context.layoutMode()

        @JvmStatic
        public fun layoutMode(context: Context): LayoutMode = context.layoutMode()

        @JvmStatic
        public fun getPanelWidthPx(context: Context): Int = primaryPaneWidth(context)

        @JvmStatic
        public fun paneWidth(context: Context): Int = primaryPaneWidth(context)

        @JvmStatic
        public fun layoutSnapshot(activity: MainActivity): List<Any?> {
            // Positional snapshot of mode, primary pane width in px, secondary pane start in px,
            // horizontal fold bounds or null, and the separating-fold flag; callers must read it
            // by index in this order.
            return listOf(activity.layoutMode(), primaryPaneWidth(activity), activity.secondaryPaneStart(),
                activity.horizontalFoldBounds(), hasSeparatingHorizontalFold(activity))
        }

        @JvmStatic
        @JvmName("contextLayoutMode")
        public fun Context.layoutMode(): LayoutMode {
            val density = resources.displayMetrics.density
            val widthDp = AppHelpers.windowWidth(this) / density
            val heightDp = AppHelpers.windowHeight(this) / density
            val folds = currentFolds()
            // A separating horizontal fold forces SHEET before the window size is considered.
            if (folds.any { !it.isVertical && it.isSeparating }) {
                return LayoutMode.SHEET
            }
            // Example: 2208×1840 px at density 2.625 gives about 841×701 dp; 841 ≥ 640 and 701 ≤
            // 1051, so PANE, while a 411 dp wide window gives SHEET.
            if (widthDp >= 640.0f && heightDp <= widthDp * 1.25f) {
                return LayoutMode.PANE
            }
            return LayoutMode.SHEET
        }

        /** Pixel offset after the pane: the end of a matching vertical fold, else the default pane width. */
        @JvmStatic
        public fun Context.secondaryPaneStart(): Int {
            val density = resources.displayMetrics.density
            val widthDp = AppHelpers.windowWidth(this) / density
            val folds = currentFolds()
            val rtl = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val foldRange = verticalFoldRange(widthDp, folds, rtl)
            // The secondary pane begins after a qualifying vertical fold's end; without one it
            // begins where the primary pane ends, converted from dp to pixels with rounding.
            return ((foldRange?.endInclusive ?: paneWidthDp(widthDp, folds, rtl)) * density).roundToInt()
        }

        @JvmStatic
        public fun primaryPaneWidth(context: Context): Int {
            val density = context.resources.displayMetrics.density
            return (paneWidthDp(AppHelpers.windowWidth(context) / density, context.currentFolds(),
                context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) * density).roundToInt()
        }

        @JvmStatic
        public fun Context.horizontalFoldBounds(): IntRange? {
            // Only SHEET layouts report a horizontal fold; PANE returns null even when such a fold
            // exists.
            if (layoutMode() != LayoutMode.SHEET) {
                return null
            }
            val fold = currentFolds().firstOrNull { !it.isVertical } ?: return null
            val density = resources.displayMetrics.density
            // Fold start and end are scaled by density and rounded, giving pixel bounds.
            return IntRange((fold.start * density).roundToInt(), (fold.end * density).roundToInt())
        }

        /** Folds cached for the current window bounds. */
        @JvmStatic
        public fun Context.currentFolds(): List<DisplayFold> {
            val bounds = MetricsCalculators.current.computeCurrentMetrics(this).bounds
            // The cache map is shared, so reads lock on FoldCache; bounds with no cached entry
            // give an empty list, treated as no folds.
            synchronized(FoldCache) {
                return FoldCache.foldsByBounds[bounds] ?: emptyList()
            }
        }

        @JvmStatic
        public fun hasSeparatingHorizontalFold(context: Context): Boolean {
            return context.currentFolds().any { !it.isVertical && it.isSeparating }
        }

        /** Vertical folds as dp ranges across the width (mirrored for right-to-left), first one starting within 320..480 dp. */
        @JvmStatic
        public fun verticalFoldRange(widthDp: Float, folds: List<DisplayFold>, rtl: Boolean): ClosedFloatingPointRange<Float>? {
            return folds.filter { it.isVertical }
                .map { if (rtl) (widthDp - it.end)..(widthDp - it.start) else it.start..it.end }
                .sortedWith(SortComparator(17))
                .firstOrNull { 320.0f <= it.start && it.start <= 480.0f }
        }

        @JvmStatic
        public fun paneWidthDp(widthDp: Float, folds: List<DisplayFold>, rtl: Boolean): Float {
            val foldRange = verticalFoldRange(widthDp, folds, rtl)
            if (foldRange != null) {
                // A qualifying fold's start sets the pane width so the pane ends at the fold.
                return foldRange.start
            }
            // Without one, half the width clamped to 320..400 dp: 600 dp gives 320, 700 gives 350,
            // 1000 gives 400.
            return (widthDp / 2).coerceIn(320.0f, 400.0f)
        }

        @JvmStatic
        public fun <A, B> pairOf(first: A, second: B): Pair<A, B> {
            return Pair(first, second)
        }
    }
}
