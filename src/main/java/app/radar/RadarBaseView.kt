package app.radar

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import app.map.search.MapSearchState
import app.stats2.MetricType

abstract class RadarBaseView(context: Context): ConstraintLayout(context) {

  var listener: InfoSheetListener? = null
    set(value) {
      field = value
      // Runs after every assignment, including null, so subclasses can pass the listener on to
      // child views.
      onListenerAttached()
    }

  open fun onListenerAttached() {}

  open fun setMetricType(metricType: MetricType) {}

  open fun onStateChanged(state: MapSearchState) {}

  /** A new device location; views that show the way to their place redraw with it. */
  open fun updateLocation(location: app.location.Location2) {}

}

/** Any of the map's info sheets (trail, lift, place, library item), as the library sheet holds them. */
typealias InfoSheetView = RadarBaseView
