/*
 * A single function object whose behaviour is chosen by kind. Kind 0 queues a remote activity
 * update per resort id. Kind 1 enqueues a network-bound terrain refresh job per resort. Kind 2
 * enqueues a network-bound mapping sync job per mapping row. Kind 3 empties the mapping tables and
 * notifies their queries, and any other kind may switch the last recording map style to winter.
 * The argument is untyped and cast separately in each branch, so callers must pass the type that
 * matches the kind.
 */
package app.deeplink

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.workDataOf
import app.activity3.MappingTableEmitter
import app.activity3.QueryResultMapper
import app.activity3.ResultDispatcher
import app.activity3.SelectIdsWithResorts
import app.model.SatelliteMapStyle
import app.model.WinterMapStyle
import com.zalmetix.slopes.navigation.MappingSyncWorker
import com.zalmetix.slopes.offline.TerrainDataRefreshWorker
import he.d_2

/**
 * kind picks the branch in invoke; owner supplies the settings repository, WorkManager, stores and
 * session store that the branches use.
 */
class FallbackDetector(
    val owner: AppDependencies,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val ids = value as List<String>
                // Each id gets its own update call with the fixed second argument "-1"; duplicate
                // ids are not collapsed.
                ids.forEach { resortId ->
                    owner.settingsRepo.enqueueRemoteActivityUpdate(resortId, "-1")
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val resortIds = value as List<String>
                // An empty list only logs and returns, so no terrain work is enqueued.
                if (resortIds.isEmpty()) {
                    d_2.a.a("No Canadian offline resorts to refresh terrain for")
                    return
                }
                d_2.a.f("Refreshing terrain data for ${resortIds.size} Canadian offline resorts")
                // One independent request per resort, which WorkManager holds back until a network
                // connection exists. These are plain enqueues, so a repeated id or a repeated call
                // queues the refresh again.
                resortIds.forEach { resortId ->
                    val request = OneTimeWorkRequestBuilder<TerrainDataRefreshWorker>()
                        .setInputData(workDataOf("KEY_RESORT_ID" to resortId))
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build(),
                        )
                        .build()
                    owner.workManager.enqueue(request)
                }
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val rows = value as List<SelectIdsWithResorts>
                // Each worker receives both the row's resort and its id, the latter under
                // KEY_MAPPING_GENERATION, and also waits for a connected network.
                rows.forEach { row ->
                    val request = OneTimeWorkRequestBuilder<MappingSyncWorker>()
                        .setInputData(
                            workDataOf(
                                "KEY_RESORT_ID" to row.resort,
                                "KEY_MAPPING_GENERATION" to row.id,
                            ),
                        )
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build(),
                        )
                        .build()
                    owner.workManager.enqueue(request)
                }
            }
            3 -> {
                // Empties every mapping table and notifies the queries that watch it
                val mapping = owner.goalStore
                // Each table follows the same pattern: delete every row, then notify with the same
                // identifier used for the execute. The notify comes after the delete so observers
                // re-query once the rows are gone.
                mapping.driver.execute(-473173380, "DELETE FROM mapping", null)
                mapping.notifyQueries(-473173380, MappingTableEmitter(8))
                val mappingTrail = owner.unitsStore
                mappingTrail.driver.execute(1334587708, "DELETE FROM mappingTrail", null)
                mappingTrail.notifyQueries(1334587708, MappingTableEmitter(25))
                val mappingLiftStructure = owner.weatherStore
                mappingLiftStructure.driver.execute(-1455125542, "DELETE FROM mappingLiftStructure", null)
                mappingLiftStructure.notifyQueries(-1455125542, MappingTableEmitter(4))
                val mappingWalkway = owner.statsStore
                mappingWalkway.driver.execute(1984429564, "DELETE FROM mappingWalkway", null)
                mappingWalkway.notifyQueries(1984429564, MappingTableEmitter(28))
                val mappingStagingArea = owner.forecastStore
                mappingStagingArea.driver.execute(-2084674598, "DELETE FROM mappingStagingArea", null)
                mappingStagingArea.notifyQueries(-2084674598, MappingTableEmitter(22))
                val mappingBuilding = owner.noteStore
                mappingBuilding.driver.execute(-1591182040, "DELETE FROM mappingBuilding", null)
                // This table, mappingWay, mappingBase and mappingZone pass a QueryResultMapper or
                // ResultDispatcher to notifyQueries, whereas the other tables pass a
                // MappingTableEmitter.
                mappingBuilding.notifyQueries(-1591182040, QueryResultMapper(28))
                val mappingWay = owner.photoStore
                mappingWay.driver.execute(-1571751117, "DELETE FROM mappingWay", null)
                mappingWay.notifyQueries(-1571751117, ResultDispatcher(1))
                val mappingBase = owner.lessonStore
                mappingBase.driver.execute(97443883, "DELETE FROM mappingBase", null)
                mappingBase.notifyQueries(97443883, QueryResultMapper(25))
                val mappingGate = owner.sensorStore
                mappingGate.driver.execute(1128444785, "DELETE FROM mappingGate", null)
                mappingGate.notifyQueries(1128444785, MappingTableEmitter(1))
                val mappingNode = owner.alertStore
                mappingNode.driver.execute(-431767526, "DELETE FROM mappingNode", null)
                mappingNode.notifyQueries(-431767526, MappingTableEmitter(7))
                val mappingRelation = owner.reportStore
                mappingRelation.driver.execute(382355168, "DELETE FROM mappingRelation", null)
                mappingRelation.notifyQueries(382355168, MappingTableEmitter(16))
                val mappingRope = owner.planStore
                mappingRope.driver.execute(-1693959382, "DELETE FROM mappingRope", null)
                mappingRope.notifyQueries(-1693959382, MappingTableEmitter(19))
                val mappingZone = owner.syncStore
                mappingZone.driver.execute(-447280720, "DELETE FROM mappingZone", null)
                mappingZone.notifyQueries(-447280720, ResultDispatcher(4))
            }
            else -> {
                // Any kind other than 0 to 3 expects a Boolean, and any other value throws
                // ClassCastException.
                val isWinter = value as Boolean
                val recordingStyle = owner.sessionStore.getLastRecordingMapStyle()
                val savedStyle = owner.sessionStore.getLastMapStyle()
                // Switches only when all three hold: the recording style is satellite, the saved
                // style is absent or winter, and the flag is true. For example, a satellite
                // recording with a null saved style and true becomes Winter, while a satellite
                // saved style leaves it unchanged.
                if (recordingStyle is SatelliteMapStyle &&
                    (savedStyle == null || savedStyle is WinterMapStyle) &&
                    isWinter
                ) {
                    d_2.a.f("Restoring Winter map style for offline digital maps")
                    owner.sessionStore.setLastRecordingMapStyle(WinterMapStyle)
                }
            }
        }
    }
}
