package app.ui

import android.content.Context
import app.stats2.LayoutMode
import layout.layoutModeOf

/** The window's layout mode (one pane or two), under the name the upcoming trip's friend focus calls. */
fun getLayoutMode(context: Context): LayoutMode = layoutModeOf(context)
