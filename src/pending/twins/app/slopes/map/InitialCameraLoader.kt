/*
 * Runs one of two suspend loads chosen by kind: 0 loads regions from the app assets, and any other
 * value picks the first camera target. That target comes from a chain of fallbacks: the first
 * followed resort, then the resort with the most distinct visit days in the user's own recordings,
 * then a visit picked by ActivityVisitPicker, and finally the default centre at zoom 2. The result
 * is typed Any, so callers must know which kind they asked for.
 */
package app.slopes.map

import app.activity2.isOwnRecording
import app.activity2.startZoned
import app.activity2.toLocation
import app.mapping.persistence.ActivityVisitPicker
import app.units.toCoordinate
import java.time.LocalDate

internal class InitialCameraLoader(private val kind: Int, private val owner: MapHostController) {
    suspend operator fun invoke(): Any = when (kind) {
        0 -> owner.mapHostContext.loadRegions(owner.container.context.assets)
        else -> run {
            val scope = owner.mapHostContext.cameraSources
            val resortRepository = scope.resortApi
            // Only the first followed resort id is tried; if the lookup finds no entity, the code
            // moves on to the recording history instead.
            val followed = scope.accountSession.resorts.firstOrNull()?.let { id -> resortRepository.findResortEntity(id) }
            if (followed != null) {
                CameraAt(followed.toCoordinate(), 13.0, 0.0)
            } else {
                val ownRecordings = scope.activityRepository.activityQueries.selectAll().executeAsList().filter { it.isOwnRecording() }
                val ownVisits = ownRecordings.map { a -> ActivityVisit(a.startZoned().toLocalDate(), a.toLocation(), a.locationId) }
                val expanded: List<Pair<String, LocalDate>> = ownVisits.flatMap { v -> v.locationIds.map { it to v.date } }
                // Each (resort id, date) pair counts once, so recordings on the same day at one
                // resort add a single visit. Empty ids and the two fixed ids are dropped first.
                // For example, two recordings at A on one day plus one at A on another day and one
                // at B give A=2 and B=1.
                val tagCounts: Map<String, Int> = expanded
                    .filter { (id, _) ->
                        id.isNotEmpty() &&
                            id != "00000000-0000-0000-0000-000000000000" &&
                            id != "00000000-0000-0000-0000-000000000001"
                    }
                    .distinct()
                    .groupingBy { it.first }
                    .eachCount()
                // The top id can still fail lookup, and a null here falls through to the visit
                // picker rather than to another tagged resort.
                val topResort = tagCounts.maxByOrNull { (_, n) -> n }?.key?.let { tag -> resortRepository.findResortEntity(tag) }
                if (topResort != null) {
                    CameraAt(topResort.toCoordinate(), 13.0, 0.0)
                } else {
                    // The world-level default at zoom 2 is used only when the picker yields no
                    // target.
                    ActivityVisitPicker.cameraTarget(ActivityVisitPicker.pick(ownVisits))
                        ?: CameraAt(CameraSources.defaultCenter, 2.0, 0.0)
                }
            }
        }
    }
}
