package layout

import account.WorkerFactory
import android.content.Context
import app.stats2.LayoutMode

/** The window's layout mode (one pane or two) for this context. */
fun layoutModeOf(context: Context): LayoutMode = WorkerFactory.getWindowLayoutMode(context)

/** The primary pane's width in pixels. */
fun paneWidthOf(context: Context): Int = WorkerFactory.getPanelWidthPx(context)
