// The map sheet's names under the package the timeline screen imports them from.
package controls

import android.view.View
import app.map.anchorForView as mapAnchorForView
import app.map3.MapInset

/** An action picked on the map's controls, which a screen hands on to its info sheet. */
interface MapAction

/** Where the map's inset sits for [this] container: the pane's side or the sheet's bottom. */
fun View.anchorForView(): MapInset = mapAnchorForView()
