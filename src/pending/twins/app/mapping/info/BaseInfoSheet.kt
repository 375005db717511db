/*
 * Base layout for map info sheets. Setting listener stores it and then calls onListenerSet, and
 * the state, unit-system and hook methods do nothing until a subclass overrides them.
 */
package app.mapping.info

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.UnitSystem
import app.mapsearch.MapSearchState

abstract class BaseInfoSheet(context: Context) : ConstraintLayout(context) {

    var listener: FeatureActionListener? = null
        set(value) {
            field = value
            onListenerSet()
        }

    open fun onStateChanged(state: MapSearchState) {}

    open fun setMetricType(metricType: UnitSystem) {}

    open fun onListenerSet() {}
}
