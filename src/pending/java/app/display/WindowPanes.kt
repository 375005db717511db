// The window's pane and fold geometry as Context extensions, under the names the map sheet imports;
// account.WorkerFactory computes them.
package app.display

import account.WorkerFactory
import android.content.Context
import android.graphics.Rect
import app.stats2.LayoutMode

fun Context.getWindowLayoutMode(): LayoutMode = WorkerFactory.getWindowLayoutMode(this)

fun Context.getPanelWidthPx(): Int = WorkerFactory.getPanelWidthPx(this)

/** Where the map starts beside the pane (pane layout): the end of a vertical fold, else the pane's width. */
fun Context.getFoldOffsetPx(): Int = with(WorkerFactory) { this@getFoldOffsetPx.secondaryPaneStart() }

/** The horizontal fold across the window (sheet layout) from its top to its bottom, or null. */
fun Context.getFoldBounds(): Rect? =
    with(WorkerFactory) { this@getFoldBounds.horizontalFoldBounds() }?.let { Rect(0, it.first, 0, it.last) }

/** Whether a fold separates the window's top from its bottom. */
val Context.hasOccludingFold: Boolean
    get() = WorkerFactory.hasSeparatingHorizontalFold(this)
