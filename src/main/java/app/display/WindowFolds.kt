package app.display

import account.WorkerFactory
import android.content.Context
import android.graphics.Rect
import app.stats2.LayoutMode
import app.util3.AppHelpers

// The window's panes and folds (account.WorkerFactory's fold helpers) under the Context extension
// names the map sheets call.

fun Context.getWindowLayoutMode(): LayoutMode = WorkerFactory.getWindowLayoutMode(this)

fun Context.getPanelWidthPx(): Int = WorkerFactory.getPanelWidthPx(this)

/** Where the second pane starts, in pixels (the end of a vertical fold, else the pane's width). */
fun Context.getFoldOffsetPx(): Int = with(WorkerFactory) { secondaryPaneStart() }

/** The horizontal fold across the window in pixels (null: none, or a two-pane layout). */
fun Context.getFoldBounds(): Rect? = with(WorkerFactory) { horizontalFoldBounds() }
    ?.let { Rect(0, it.first, AppHelpers.windowWidth(this@getFoldBounds), it.last) }

/** A horizontal fold that separates the window into two halves. */
val Context.hasOccludingFold: Boolean
    get() = WorkerFactory.hasSeparatingHorizontalFold(this)
