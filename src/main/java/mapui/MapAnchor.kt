// The map sheet's geometry helpers (app.map's) under the names the record and trip screens import.
package mapui

import android.content.Context
import android.view.View
import app.map3.MapInset
import app.map.anchorForContext as mapAnchorForContext
import app.map.anchorForView as mapAnchorForView
import app.map.distanceFromBottom as mapDistanceFromBottom

/** Where the map is covered by its sheet or side panel in this context's window layout. */
fun Context.anchorForContext(): MapInset = mapAnchorForContext()

/** Where the map is covered by the sheet this view belongs to. */
fun View.anchorForView(): MapInset = mapAnchorForView()

/** How far this view's top lies above the bottom of its root view. */
fun View.distanceFromBottom(): Int = mapDistanceFromBottom()
