/*
 * Implements a single callable that holds six untyped captured values and a kind, and casts those
 * values inside invoke according to the kind. Kind 0 copies six feature lists into a LogbookState,
 * and kind 1 looks up a map feature and selects and focuses it in a LogbookViewModel. Kind 2
 * stores reclassified hikes as user ascents, renumbers actions per type and recomputes the
 * activity's ascent. Kind 3 fills a BackupFileBuilder, and any other kind writes a resort's names,
 * location and logo. Callers must pass the captured values in the order each branch casts them.
 */
package app.mapsearch

import app.backup.BackupFileBuilder
import app.activity3.Action
import app.db.Activity
import app.activity3.Resort
import app.db.ResortQueries
import app.export.ActivityExporter
import app.export.buildBackupSummary
import app.mapdata.BuildingFeature
import app.mapdata.GateFeature
import app.mapdata.LiftFeature
import app.mapdata.MapDataSet
import app.mapdata.MapFeature
import app.mapdata.MapSource
import app.mapdata.ParkFeature
import app.mapdata.RunFeature
import app.mapdownload.MapDownloadManager
import app.mapmatching.containsBuilding
import app.mapmatching.containsGate
import app.mapmatching.containsLift
import app.mapmatching.containsRun
import app.mapselection.FeatureSelection
import app.model.ActionType
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.recording.processor.ReclassifyHikesWorker
import com.zalmetix.slopes.vo.LocalizedNames
import java.io.File

/** Runs with six captured values; [kind] selects the work. Kind 2 stores the ascents of
 *  reclassified hikes. */
class BatchUpdateTask(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val sixth: Any?,
    private val kind: Int,
) : (Any?) -> Any? {

    /**
     * Passes actions second and worker third, which is the slot order the kind 2 branch casts them
     * from.
     */
    constructor(
        pendingUpdates: ArrayList<Action>,
        worker: ReclassifyHikesWorker,
        actions: List<Action>,
        reclassifiedIds: Set<Long>,
        activityId: String,
        activity: Activity,
    ) : this(pendingUpdates, actions, worker, reclassifiedIds, activityId, activity, 2)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(tx: Any?): Any? = when (kind) {
        // The incoming state is the current LogbookState, and the six captured lists become its
        // run, lift, building, gate, park and resort results, in that order.
        0 -> (tx as LogbookState).copy(
            runResults = first as List<MapFeature>,
            liftResults = second as List<MapFeature>,
            buildingResults = third as List<MapFeature>,
            gateResults = fourth as List<MapFeature>,
            parkResults = fifth as List<MapFeature>,
            resortResults = sixth as List<MapFeature>,
        )
        1 -> {
            val findFeature = first as (String, String, List<MapDataSet>) -> Any?
            val resortId = second as String
            val featureId = third as String
            val mapDownloads = fourth as MapDownloadManager
            val resort = fifth as Resort
            val viewModel = sixth as LogbookViewModel
            // A null list of data sets throws here, before any lookup runs.
            val dataSets = (tx as List<MapDataSet>?)!!
            // When no feature matches, the branch changes nothing and returns Unit.
            val feature = findFeature(resortId, featureId, dataSets) as MapFeature?
            if (feature != null) {
                // The data set that contains the feature decides its source.
                val dataSet = dataSets.firstOrNull { data ->
                    when (feature) {
                        is RunFeature -> data.containsRun(feature)
                        is LiftFeature -> data.containsLift(feature)
                        is BuildingFeature -> data.containsBuilding(feature)
                        is GateFeature -> data.containsGate(feature)
                        else -> false
                    }
                }
                // Used when no data set contains the feature, which always happens for park
                // features and any other type, because the predicate returns false for them.
                val source = dataSet?.source ?: MapSource.SLOPES
                // A lift, building or gate is available whatever the download state, while a run
                // or park is available only once the resort is downloaded.
                val available = mapDownloads.isDownloaded(resort) ||
                    (feature !is RunFeature && feature !is ParkFeature)
                viewModel.selectFeature(FeatureSelection(resort, source, feature, false, available))
                viewModel.focusOn { feature }
            }
            Unit
        }
        2 -> {
            val pendingUpdates = first as ArrayList<Action>
            val worker = third as ReclassifyHikesWorker
            val activityQueries = worker.activityQueries
            val actionQueries = worker.actionQueries
            val pairings = second as List<Action>
            val reclassifiedIds = fourth as Set<Long>
            val activityId = fifth as String
            val activity = sixth as Activity
            // Each pending action gets type USER_ASCENT, with its vertical stored as its ascent.
            pendingUpdates.forEach { a ->
                actionQueries.updateTypeAndAscent(
                    ActionType.USER_ASCENT,
                    a.vertical,
                    a.id,
                )
            }
            // Renumber the actions of each type in order, counting reclassified ones as user ascents.
            val actionUpdates: MutableMap<ActionType, Long> = LinkedHashMap()
            val actionCountUpdates: MutableMap<Long, Long> = LinkedHashMap()
            // Sorting by start time makes the numbering follow time, and the stable sort keeps
            // list order for equal starts.
            val last = pairings.sortedWith(compareBy { it.start })
            last.forEach { b ->
                val type = if (reclassifiedIds.contains(b.id)) ActionType.USER_ASCENT else b.type
                // For example, sorted actions run, reclassified hike, user ascent are numbered run
                // 1, user ascent 1 and user ascent 2.
                val count = actionUpdates.getOrElse(type) { 0L } + 1
                actionUpdates[type] = count
                // Only actions whose stored number differs are queued, so unchanged rows are not
                // written.
                if (b.numberOfType != count) actionCountUpdates[b.id] = count
            }
            actionCountUpdates.forEach { (actionId, numberOfType) ->
                actionQueries.updateNumberOfType(numberOfType, actionId)
            }

            // A reclassified action adds its vertical and every other action adds its ascent, so
            // ascents of 100 and a reclassified vertical of 250 give 350. Order does not matter
            // here, so the unsorted list is used.
            var calculatedAscent = 0.0
            pairings.forEach { b1 ->
                val ascent = if (reclassifiedIds.contains(b1.id)) {
                    b1.vertical
                } else {
                    b1.ascent
                }
                calculatedAscent += ascent
            }

            activityQueries.updateAscent(calculatedAscent, activityId)
            activityQueries.updateProcessedByBuild(3466L, activityId)

            worker.seasonQueries.updateAscent(activity.season)
            Unit
        }
        3 -> {
            val locationsFile = first as File
            val metadataFile = second as File
            val eventsFile = third as File
            val activity = fourth as Activity
            val exporter = fifth as ActivityExporter
            val attachment = sixth as File?
            val builder = tx as BackupFileBuilder
            builder.locationsFile = locationsFile
            builder.metadataFile = metadataFile
            builder.eventsFile = eventsFile
            // The summary combines the activity with the events selected by that activity's id.
            builder.summary = buildBackupSummary(activity, exporter.queries.selectEvents(activity.id).c())
            // The attachment is optional and, when present, is added under its own file name.
            if (attachment != null) {
                builder.addFile(attachment, attachment.name)
            }
            Unit
        }
        else -> {
            val resortQueries = first as ResortQueries
            val names = second as LocalizedNames
            val locationName = third as String
            val coordinate = fourth as LocationCoordinate2D
            val logo = fifth as String
            val resortId = sixth as String
            // The same values go to both calls, with the coordinate split into latitude and
            // longitude, so the resort is written both by update and by insert-or-ignore under the
            // same id.
            resortQueries.update(names, locationName, coordinate.latitude, coordinate.longitude, logo, resortId)
            resortQueries.insertOrIgnore(resortId, names, locationName, coordinate.latitude, coordinate.longitude, logo)
            Unit
        }
    }
}
