/*
 * Re-syncs stored resorts, then matches each activity that refers to a named resort against resort
 * areas by testing the midpoint of each of its actions' bounding boxes. When the matched resorts
 * equal the activity's stored location ids, it only gets a resort-name patch. Otherwise it is
 * deferred to a second pass, which rewrites its location ids and gives lift actions that lack
 * track ids the nearest lift by endpoint distance and heading. The resorts matched in the first
 * pass are the only candidates in the second pass, so the two passes must run in this order.
 */
package app.deeplink

import librarymembers.*
import app.activity2.describeActivity
import app.activity2.parseGpsData
import app.activity2.toLocation
import app.activity3.Activity2
import app.activity3.Resort
import app.altitude.LocationHelper
import app.geo.distanceBetween
import app.geo.endCoordinate
import app.geo.initialBearing
import app.geo.startCoordinate
import app.logging.Logger2
import app.model.ActivityType2
import app.resorts.toCoordinate
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.ActivityPatchData
import com.google.android.gms.internal.measurement.K1_2
import kotlin.math.abs

internal suspend fun activityLiftSync(deps: AppDependencies, task: DependencyMigrationTask) {
    val context = deps.application
    val settingsRepo = deps.settingsRepo
    val syncManager = deps.syncManager
    val deviceStore = deps.activityStore
    val locationStore = deps.gearStore
    val apiClient = deps.apiClient
    val allResorts = deviceStore.selectResorts().executeAsList()
    // partition puts resorts with a null or empty name in the first list and named resorts in the
    // second.
    val (resortsWithoutLifts, resortsWithLifts) = allResorts.partition { it.name.isNullOrEmpty() }
    // Unnamed resorts sync with forceFull false and named ones with forceFull true, and both syncs
    // finish before the resorts are read again.
    task.syncResorts(resortsWithoutLifts.map { it.id }, forceFull = false)
    task.syncResorts(resortsWithLifts.map { it.id }, forceFull = true)
    // Only resorts that have a name after syncing take part in matching, and their ids decide
    // which activities are processed.
    val fullResorts = deviceStore.selectResorts().executeAsList().filter { !it.name.isNullOrEmpty() }
    val fullResortIds = fullResorts.map { it.id }
    val allActivities = deps.resortStore.selectActivities().executeAsList()
    // An activity is kept if any of its location ids belongs to a named resort, so activities with
    // no location ids drop out.
    val filteredActivities = allActivities
        .filter { activity -> activity.locationId.any { locationIdValue -> locationIdValue in fullResortIds } }
    // Gathers every resort matched in the first pass; it feeds the refresh call and is the only
    // candidate pool for the second pass.
    val matchedResorts = mutableSetOf<Resort>()
    val multiResortActivities = mutableListOf<Activity2>()
    for (activity in filteredActivities) {
        val activityId = activity.id
        val location = activity.toLocation()
        val resorts = mutableSetOf<Resort>()
        // Resorts within about ten miles (in metres) of the activity, or already linked to it
        val nearbyResorts = fullResorts.filter { resort ->
            location.distanceBetween(resort.toCoordinate()) < 16094.0 || resort.id in activity.locationId
        }
        // Each stored action adds at most one resort, so an activity that crosses several resort
        // areas collects several.
        val actions = locationStore.selectByActivity(activityId).executeAsList()
        for (action in actions) {
            // Midpoint of the action's bounding box
            val centerLat = action.maxLat - abs(action.maxLat - action.minLat) / 2.0
            val centerLong = action.maxLong - abs(action.maxLong - action.minLong) / 2.0
            val actionPoint = LocationCoordinate2D(centerLat, centerLong)
            // Where resort areas overlap, the first resort in fullResorts order wins.
            val matchingResort = nearbyResorts.firstOrNull { resort ->
                LocationHelper.isWithinResortArea(actionPoint, resort)
            }
            if (matchingResort != null) {
                resorts.add(matchingResort)
                matchedResorts.add(matchingResort)
            }
        }
        val resortIds = resorts.map { it.id }
        // Sorting makes the order irrelevant: a match of {A, B} against stored [B, A] is not
        // multi-resort. A match of {A} against stored [A, B] is multi-resort, and so is an empty
        // match against any non-empty stored list.
        val isMultiResort = resortIds.sorted() != activity.locationId.sorted()
        if (isMultiResort) {
            multiResortActivities.add(activity)
        } else {
            // Only active resorts with a name can supply the patched name, and if none qualifies
            // the activity is left untouched.
            val resortName = resorts
                .filter { !it.name.isNullOrEmpty() && it.isActive }
                .firstNotNullOfOrNull { resort -> resort.name }
            if (resortName != null) {
                val patch = ActivityPatchData(
                    resortNames = listOf(resortName),
                )
                val gpsPoints = activity.parseGpsData(context) ?: emptyList()
                syncManager.patchActivity(activityId, patch, gpsPoints)
                // After patching, activities that have a version are also passed to
                // updateActivityFromLocal.
                if (activity.version != null) {
                    settingsRepo.updateActivityFromLocal(activityId, emptyList())
                }
            }
        }
    }
    // A failed refresh is logged and swallowed so that the second pass still runs.
    try {
        apiClient.refreshResorts(matchedResorts.map { it.id })
    } catch (e: Throwable) {
        Logger2.error(e, "Failed to sync resorts without lifts")
    }
    Logger2.info("There are ${multiResortActivities.size} activities as potentials for multi-resort")
    for (activity in multiResortActivities) {
        val activityId = activity.id
        val location = activity.toLocation()
        val resorts = mutableSetOf<Resort>()
        // Candidates come from matchedResorts instead of fullResorts, so a resort that no
        // first-pass action matched cannot be assigned here.
        val nearbyResorts = matchedResorts.filter { resort ->
            location.distanceBetween(resort.toCoordinate()) < 16094.0 || resort.id in activity.locationId
        }
        val actions = locationStore.selectByActivity(activityId).executeAsList()
        for (action in actions) {
            val centerLat = action.maxLat - abs(action.maxLat - action.minLat) / 2.0
            val centerLong = action.maxLong - abs(action.maxLong - action.minLong) / 2.0
            val actionPoint = LocationCoordinate2D(centerLat, centerLong)
            val matchingResort = nearbyResorts.firstOrNull { resort ->
                LocationHelper.isWithinResortArea(actionPoint, resort)
            }
            if (matchingResort != null) {
                resorts.add(matchingResort)
            }
        }
        val resortName = resorts
            .firstNotNullOfOrNull { resort -> resort.name.takeUnless { it.isNullOrEmpty() } }
        // Location ids are replaced by the matched set, which may be empty, and resortNames stays
        // null when no matched resort has a name.
        val patch = ActivityPatchData(
            locationIds = resorts.map { it.id },
            resortNames = resortName?.let { listOf(it) },
        )
        val gpsPoints = activity.parseGpsData(context) ?: emptyList()
        syncManager.patchActivity(activityId, patch, gpsPoints)
        // Only lift actions without track ids are matched, so lifts that already have an
        // assignment are left as they are.
        val actionsToUpdate = actions.filter { action ->
            action.type == ActivityType2.LIFT && action.trackIds.isNullOrEmpty()
        }
        var totalCount = 0
        var matchedCount = 0
        for (action in actionsToUpdate) {
            totalCount += 1
            // Actions whose start or end coordinate can't be derived still count toward totalCount
            // but are skipped.
            val startLocation = K1_2.L(action).firstOrNull()?.coordinate()
            val endLocation = action.samples.lastOrNull()?.coordinate()
            if (startLocation == null || endLocation == null) {
                Logger2.warn("Couldn't get locations for action for activity $activityId")
                continue
            }
            val centerLat = action.maxLat - abs(action.maxLat - action.minLat) / 2.0
            val centerLong = action.maxLong - abs(action.maxLong - action.minLong) / 2.0
            val centerPoint = LocationCoordinate2D(centerLat, centerLong)
            // A resort qualifies if the action's box midpoint, its start or its end lies inside
            // the resort's area.
            val actionResorts = nearbyResorts
                .filter { resort ->
                    LocationHelper.isWithinResortArea(centerPoint, resort) || LocationHelper.isWithinResortArea(startLocation, resort) || LocationHelper.isWithinResortArea(endLocation, resort)
                }
            val allLifts = actionResorts.flatMap { resort -> deps.liftStore.selectByResort(resort.id).executeAsList() }
            // With no lifts stored for any qualifying resort, the action stays unmatched and keeps
            // its empty track ids.
            if (allLifts.isEmpty()) {
                Logger2.warn("No lifts for resort for action for activity $activityId")
                continue
            }
            val actionCourse = startLocation.initialBearing(endLocation)
            val distanceDetails = allLifts.map { lift ->
                val liftStart = lift.startCoordinate()
                val liftEnd = lift.endCoordinate()
                val startDistance = startLocation.distanceBetween(liftStart)
                val endDistance = endLocation.distanceBetween(liftEnd)
                val liftCourse = liftStart.initialBearing(liftEnd)
                // This is the plain absolute difference of the two initial bearings, so bearings
                // of 30 and 60 give 30.
                val courseDifference = abs(liftCourse - actionCourse)
                LiftWithDistance(
                    lift = lift,
                    startDistance = startDistance,
                    endDistance = endDistance,
                    courseDifference = courseDifference,
                )
            }
            // Closest lift whose ends are near the action's ends and whose direction roughly agrees
            val matchingLift = distanceDetails
                .asSequence()
                .filter { details ->
                    (details.startDistance <= 50.0 && details.endDistance < 50.0) && details.courseDifference <= 45.0
                }
                .minByOrNull { details -> details.startDistance + details.endDistance }
            // For example, a lift 20 m off at the start and 10 m off at the end, with a 15-degree
            // course difference, passes the filter with a score of 30. It beats another passing
            // lift that scores 25 + 15 = 40.
            if (matchingLift != null) {
                // Only the single closest lift's id is written as the action's track ids,
                // replacing the empty list.
                locationStore.updateTrackIds(
                    trackIds = listOf(matchingLift.lift.liftId),
                    id = action.actionId,
                )
                matchedCount += 1
            }
        }
        Logger2.info("Matched $matchedCount of $totalCount lifts for activity ${activity.describeActivity()} - ${activity.locationNames} ($activityId)")
        // As in the first pass, activities that have a version are then passed to
        // updateActivityFromLocal.
        if (activity.version != null) {
            settingsRepo.updateActivityFromLocal(activityId, emptyList())
        }
    }
}
