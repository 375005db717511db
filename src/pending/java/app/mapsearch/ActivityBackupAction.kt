/*
 * Builds three function objects for map search and activity backup. ActivityBackupAction reacts to
 * a MapSearchState: it either resolves a resort key asynchronously and feeds the result to its
 * callbacks, or fetches terrain by key. ActivityBackupAction3 runs inside a database Transaction:
 * it writes the response, reloads the activity and creates its backup file, with
 * ActivityBackupAction2 filling in the MapBuilder. A failed backup rolls the transaction back.
 */
package app.mapsearch

import app.activity.sync.SwitchLambda
import app.activity2.ActivityRepository2
import app.activity2.toBackupInfo
import app.activity3.Activity2
import app.backup.MapBuilder
import app.classifier.ActivityClassifier
import app.coroutines.CoroutineDispatcher
import app.db.RollbackException
import app.db.Transaction
import app.factory.CoroutineAsync
import app.flow.FlowSubscriber
import app.health.MultiLambda
import app.logger.Logger3
import app.map.layers.MapLambdaDispatcher
import app.navigation.LiveResortSource
import app.passes.PassManager
import app.util.StringUtils2
import com.zalmetix.slopes.vo.ActivityResponse
import java.io.File

class ActivityBackupAction(
    val owner: MapSearchViewModel,
    val resortKey: String?,
    val terrainKey: String?,
    val resortSource: LiveResortSource,
    val label: String?,
    val detail: String?,
    val passManager: PassManager,
) : kotlin.jvm.functions.Function1<MapSearchState, Unit> {
    /**
     * Returns at once when the state cannot handle the deep link. Otherwise a usable resort key
     * takes priority over the terrain key, so when both are set only the resort path runs.
     */
    override fun invoke(state: MapSearchState): Unit {
        val resortKey: String? = resortKey
        val terrainKey: String? = terrainKey
        val resortSource: LiveResortSource = resortSource
        val label: String? = label
        val detail: String? = detail
        val passManager: PassManager = passManager
        val j = owner

        val qm = state
        if (!qm.canHandleDeepLink) return

        // The state is updated and SwitchLambda is built before the keys are checked, so both
        // happen even when neither key is usable.
        j.setState(MapLambdaDispatcher(20))
        val switchLambda = SwitchLambda(j, resortSource, label, detail, passManager, 1)
        // A null or blank resort key falls through to the terrain branch; for example, resortKey "
        // " with terrainKey "t1" fetches terrain "t1".
        if (resortKey != null && !StringUtils2.isBlank(resortKey)) {
            val containsAllFilter = ContainsAllFilter(switchLambda, 0)
            val key = resortKey
            val js = j
            val b = containsAllFilter
            // look the resort up off the main thread, then hand the result to the callbacks
            val ff = ResortLookup(js, key, null, 1)
            val ffx = CoroutineDispatcher.instance
            val L = CoroutineAsync.async(ffx, ff)
            val ac = MultiLambda(b, 17)
            val ff2 = CallbackDispatcher(ac, 10)
            val ss = SetSeasonAction(14, key, b)
            val fff = CallbackDispatcher(ss, 11)
            val ffff = FlowSubscriber(1, ff2, fff)
            // The subscriber is registered with the owner right after subscribing, so it is
            // tracked together with the owner's other disposables.
            L.subscribe(ffff)

            j.addDisposable(ffff)
        } else if (terrainKey != null) {
            // A blank terrain key does nothing at all.
            if (!StringUtils2.isBlank(terrainKey))
                j.fetchTerrain(terrainKey, ContainsAllFilter(switchLambda, 1))
        }
    }
}

class ActivityBackupAction2(
    val sourceFile: File,
    val targetFile: File,
    val activity: Activity2,
    val repository: ActivityRepository2,
    val extraFile: File?,
    val response: ActivityResponse,
    val outputFile: File,
) : kotlin.jvm.functions.Function1<MapBuilder, Unit> {
    override fun invoke(builder: MapBuilder): Unit {
        builder.sourceFile = sourceFile
        builder.targetFile = targetFile
        // executeAsOneOrNull yields null when the activity has no detail row, and that null is
        // passed on to toBackupInfo.
        builder.backupInfo = activity.toBackupInfo(repository.detailQueries.byActivityId(activity.id).executeAsOneOrNull())
        if (extraFile != null) {
            // Requires response.fileType to be non-null whenever extraFile is given; otherwise the
            // !! throws inside the builder callback.
            builder.addFile(extraFile, ActivityClassifier.parse(response.fileType!!))
        }
        builder.outputFile = outputFile
    }
}

class ActivityBackupAction3(
    val repository: ActivityRepository2,
    val response: ActivityResponse,
    val list: ArrayList<*>,
    val sourceFile: File,
    val targetFile: File,
    val extraFile: File?,
    val outputFile: File,
) : kotlin.jvm.functions.Function1<Transaction, Unit> {
    override fun invoke(transaction: Transaction): Unit {
        // The response is applied before the lookup so that byId reads the row just written;
        // executeAsOne throws if no row matches response.id.
        repository.applyResponse(response, list)
        val activity = repository.activityQueries.byId(response.id).executeAsOne()
        try {
            repository.createBackupFileForActivity(
                activity,
                ActivityBackupAction2(sourceFile, targetFile, activity, repository, extraFile, response, outputFile)
            )
        } catch (e: Throwable) {
            Logger3.tree.error(e, "Error creating activity archive.")
            transaction.state.rollback()
            throw RollbackException()
        }
        // Reached only after the backup file was created without error.
        repository.changeTracker.markChanged(activity.rowId)
    }
}
