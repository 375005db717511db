package panels

import account.WorkerFactory
import android.content.Context

/** The width in pixels of the side panel that screens take in the pane layout. */
fun Context.getPanelWidthPx(): Int = WorkerFactory.getPanelWidthPx(this)
