/*
 * Applies one location fix, set at construction, to whatever the kind names: guide, record,
 * resort, SOS and trip states get a new copy holding the fix or its coordinate, while the writer
 * kinds add one reading of the fix as text to the Node they are given. Because both values are
 * fixed per instance, each instance always makes the same update, and invoke is its only entry
 * point.
 */
package app.guide

import app.cancel.OneArgFunction
import app.location.Location2
import app.location.LocationFix
import app.util7.CommonUtils
import app.recording4.RecordState
import app.resort.ResortState
import app.sharing.SosViewState
import app.trip.UpcomingTripState
import org.redundent.kotlin.xml.Node

// State reducers and KML value writers for a location fix; kind selects the target.
class SourceStateUpdater(val source: LocationFix, val kind: Int) : OneArgFunction {
    /**
     * Kinds 0 to 7 cast the fix to Location2 and throw if it is another LocationFix, while kinds 8
     * and up store the fix as is. Kinds 1 to 7 write text into the Node and return Unit
     * instead of a state.
     */
    public override fun invoke(o: Any?): Any? {
        // Any kind above 10, and any negative kind, reaches the else branch, so those values all
        // cast the input to UpcomingTripState.
        return when (kind) {
            0 -> run {
                val state = o as GuideState
                // The guide state gets only the coordinate taken from the fix, whereas kinds 8 and
                // up store the whole fix.
                return state.copy(location = (source as Location2).coordinate())
            }
            1 -> run {
                val kmlBuilder = o as Node
                kmlBuilder.text(CommonUtils.formatDecimal((source as Location2).speed(), 3))
                return Unit
            }
            2 -> run {
                val kmlBuilder = o as Node
                kmlBuilder.text(CommonUtils.formatDecimal((source as Location2).altitude(), 3))
                return Unit
            }
            3 -> run {
                val kmlBuilder = o as Node
                // Kinds 3 and 4 divide the reading by 5.0 before formatting, so an accuracy of
                // 12.5 is passed as 2.5, while kinds 6 and 7 format the same readings without
                // dividing.
                kmlBuilder.text(CommonUtils.formatDecimal((source as Location2).accuracy() / 5.0, 1))
                return Unit
            }
            4 -> run {
                val kmlBuilder = o as Node
                kmlBuilder.text(CommonUtils.formatDecimal((source as Location2).verticalAccuracy() / 5.0, 1))
                return Unit
            }
            5 -> run {
                val kmlBuilder = o as Node
                kmlBuilder.text(CommonUtils.formatDecimal((source as Location2).bearing(), 3))
                return Unit
            }
            6 -> run {
                val kmlBuilder = o as Node
                kmlBuilder.text(CommonUtils.formatDecimal((source as Location2).accuracy(), 1))
                return Unit
            }
            7 -> run {
                val kmlBuilder = o as Node
                kmlBuilder.text(CommonUtils.formatDecimal((source as Location2).verticalAccuracy(), 1))
                return Unit
            }
            // From this kind on, no cast to Location2 is made, so any LocationFix works here, even
            // one that kinds 0 to 7 would reject.
            8 -> run {
                val state = o as RecordState
                return state.copy(userLocation = source)
            }
            9 -> run {
                val state = o as ResortState
                return state.copy(userLocation = source)
            }
            10 -> run {
                val state = o as SosViewState
                return state.copy(location = source)
            }
            else -> run {
                val state = o as UpcomingTripState
                return state.copy(userLocation = source)
            }
        }
    }
}
