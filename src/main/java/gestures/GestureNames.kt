// Mapbox's gestures plugin and its map click listeners under the names the map style controller
// imports: the long-press (context) listeners and the click handlers it registers itself with.
package gestures

import com.mapbox.maps.plugin.gestures.GesturesPlugin
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.maps.plugin.gestures.OnMapLongClickListener

typealias GestureController = GesturesPlugin
typealias ActivityContext = OnMapLongClickListener
typealias FriendsClickHandler = OnMapClickListener
