package app.layout

import android.content.Context
import panels.getPanelWidthPx

/** The width in pixels of the side panel that covers the map's start edge in the pane layout. */
fun sidePanelWidth(context: Context): Int = context.getPanelWidthPx()
