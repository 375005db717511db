/*
 * Applies a track point either to a screen state or to a label, chosen by kind. Kinds 0 to 3
 * return a copy of RecordState, HomeScreenState, ResortState or UpcomingTripState whose
 * userLocation is the captured point, so the class can serve as a reducer. Higher kinds cast the
 * point to LocationSample, format one of its readings and write it to a ValueLabel, returning
 * Unit.
 */
package app.recording

import app.altitude.LocationSample
import app.altitude.TrackPoint
import app.resorts.ResortState
import app.resorts.HomeScreenState
import app.trip.ui.UpcomingTripState
import app.util.formatDecimal
import app.widgets.ValueLabel

/**
 * Puts the given location into a screen state (kinds 0-3) or shows one of its values on a label (other kinds).
 */
internal class StateUpdater(private val source: TrackPoint?, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when(kind) {
            0 -> {
                val state = (p1 as RecordState)
                state.copy(userLocation = source)
            }
            1 -> {
                val state = (p1 as HomeScreenState)
                state.copy(userLocation = source)
            }
            2 -> {
                val state = (p1 as ResortState)
                state.copy(userLocation = source)
            }
            3 -> {
                val state = (p1 as UpcomingTripState)
                state.copy(userLocation = source)
            }
            // Label kinds need source to be a LocationSample; a null source or any other
            // TrackPoint throws ClassCastException.
            4 -> {
                val label = (p1 as ValueLabel)
                label.setValue((source as LocationSample).speed().formatDecimal(3))
                Unit
            }
            5 -> {
                val label = (p1 as ValueLabel)
                label.setValue((source as LocationSample).location.altitude.formatDecimal(3))
                Unit
            }
            6 -> {
                val label = (p1 as ValueLabel)
                // Kinds 6 and 7 divide the accuracy by 5.0 before formatting to one decimal; for
                // example, an accuracy of 12.0 becomes 2.4.
                label.setValue(((source as LocationSample).verticalAccuracy() / 5.0).formatDecimal(1))
                Unit
            }
            7 -> {
                val label = (p1 as ValueLabel)
                label.setValue(((source as LocationSample).horizontalAccuracy() / 5.0).formatDecimal(1))
                Unit
            }
            8 -> {
                val label = (p1 as ValueLabel)
                label.setValue((source as LocationSample).bearing().formatDecimal(3))
                Unit
            }
            // Kind 9 and the else branch show the raw vertical and horizontal accuracy with one
            // decimal, and every kind above 9 falls to the horizontal one.
            9 -> {
                val label = (p1 as ValueLabel)
                label.setValue((source as LocationSample).verticalAccuracy().formatDecimal(1))
                Unit
            }
            else -> {
                val label = (p1 as ValueLabel)
                label.setValue((source as LocationSample).horizontalAccuracy().formatDecimal(1))
                Unit
            }
        }
    }

}
