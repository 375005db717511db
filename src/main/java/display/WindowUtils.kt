package display

import android.content.Context
import android.graphics.Rect
import account.WorkerFactory
import app.display.getFoldBounds
import app.stats2.LayoutMode

/** The window's layout as the timeline screen asks for it: sheet or pane, the pane's width, the fold. */
object WindowUtils {
    fun getLayoutType(context: Context): LayoutMode = WorkerFactory.layoutMode(context)

    fun getPaneWidth(context: Context): Int = WorkerFactory.paneWidth(context)

    /** The horizontal fold's bounds, null when the window has none. */
    fun getFoldBounds(context: Context): Rect? = context.getFoldBounds()
}
