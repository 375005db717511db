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

}
