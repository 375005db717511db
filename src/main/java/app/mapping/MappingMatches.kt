// Whether a resort mapping holds a feature (app.navigation.ResortRepository finds a feature's
// mapping this way; the same tests as g2_2.j/k/l/m).
package app.mapping

import app.resort.model.Building
import app.resort.model.LiftStructure
import app.resort.model.ResolvedMapping
import app.resort.model.Trail
import app.resort.model.Walkway

fun ResolvedMapping.matchesBuilding(building: Building): Boolean = building in buildings

fun ResolvedMapping.matchesLiftStructure(lift: LiftStructure): Boolean = lift in liftStructures

fun ResolvedMapping.matchesTrail(trail: Trail): Boolean = trail in trails

fun ResolvedMapping.matchesWalkway(walkway: Walkway): Boolean = walkway in walkways
