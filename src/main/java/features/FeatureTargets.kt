// Where the map goes for a search result (the search sheet's item clicks move the map there): a
// gate's point, or the middle point of a trail's, walkway's or lift's line.
package features

import app.resort.model.Gate
import app.resort.model.LiftStructure
import app.resort.model.Trail
import app.resort.model.Walkway
import com.zalmetix.slopes.location.LocationCoordinate2D

object Tasks {
    fun forGate(gate: Gate): LocationCoordinate2D = gate.point

    fun forTrail(trail: Trail): LocationCoordinate2D? = middleOf(trail.lineString)

    fun forWalkway(walkway: Walkway): LocationCoordinate2D? = middleOf(walkway.lineString)

    fun forLift(lift: LiftStructure): LocationCoordinate2D? = middleOf(lift.lineString)

    /** The point halfway along the line's point list, or null for an empty line. */
    private fun middleOf(line: List<Any>): LocationCoordinate2D? =
        line.getOrNull(line.size / 2) as LocationCoordinate2D?
}
