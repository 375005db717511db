/*
 * Implements several small callbacks chosen by `kind`, and each one reads the two Boolean flags in
 * its own way. Kind 0 builds and enqueues a one-time download task for a resort. Kinds 1 and 2
 * return copies of list and detail screen states with the flags applied. Any other kind writes
 * optional speed and course elements for a track point into an XML node. The flags mean
 * connectivity and update availability only in kind 0.
 */
package app.offline

import app.gpxexport.PointValueWriter
import app.logging.AppLog
import app.mapstatus.UnmeteredPolicy
import app.model.Resort
import app.model.ResortSelection
import app.screens.DetailScreenState
import app.screens.ListScreenState
import app.altitude.TrackPoint
import app.work.ConnectivityType
import app.work.ExistingTaskPolicy
import app.work.OneTimeTaskRequestBuilder
import app.work.TaskConstraints
import app.work.TaskRequest
import app.work.TaskRequestBuilder
import app.workcore.InputDataBuilder
import app.workmodel.TaskSpec
import app.workutils.NetworkRequestHolder
import app.xml.XmlNode
import com.zalmetix.slopes.offline.OfflineMapsDownloadWorker

class OfflineMapsAction(
    val kind: Int,
    val target: Any?,
    val connected: Boolean,
    val updateAvailable: Boolean,
) : Function1<Any?, Any?> {
    /**
     * Fixes the kind at 0, so `target` is an OfflineMapsManager on this path.
     */
    constructor(
        owner: OfflineMapsManager,
        connected: Boolean,
        updateAvailable: Boolean,
    ) : this(0, owner, connected, updateAvailable)

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val owner = target as OfflineMapsManager
                val resort = p1 as Resort
                // A true `connected` forces CONNECTED; otherwise the user preference decides,
                // where only UNMETERED gives an unmetered constraint and any other value falls
                // back to CONNECTED.
                val networkType = if (connected) {
                    ConnectivityType.CONNECTED
                } else {
                    when (owner.resortStatusSource.downloadNetworkPreference()) {
                        UnmeteredPolicy.UNMETERED -> ConnectivityType.UNMETERED
                        else -> ConnectivityType.CONNECTED
                    }
                }
                val builder: TaskRequestBuilder = OneTimeTaskRequestBuilder(OfflineMapsDownloadWorker::class.java)
                val constraints =
                    TaskConstraints(
                        NetworkRequestHolder(null),
                        networkType,
                        false,
                        false,
                        false,
                        false,
                        -1L,
                        -1L,
                        LinkedHashSet<Any>().toSet(),
                    )
                val constrained = builder.setConstraints(constraints) as OneTimeTaskRequestBuilder
                val pairs =
                    arrayOf<Pair<String, Any?>>(
                        Pair("KEY_RESORT_ID", resort.id),
                        Pair("KEY_UPDATE_AVAILABLE", updateAvailable),
                    )
                val dataBuilder = InputDataBuilder(2)
                for (pair in pairs) {
                    // Each pair is passed to put with its value first and its key second.
                    dataBuilder.put(pair.second, pair.first)
                }
                val input = dataBuilder.build()
                (constrained.workSpec as TaskSpec).input = input
                // The tag follows the chosen network type: UNMETERED gives TAG_UNMETERED_NETWORK,
                // and CONNECTED gives TAG_ANY_NETWORK.
                val request =
                    (
                        constrained.addTag(
                            if (networkType ==
                                ConnectivityType.UNMETERED
                            ) {
                                "TAG_UNMETERED_NETWORK"
                            } else {
                                "TAG_ANY_NETWORK"
                            },
                        ) as OneTimeTaskRequestBuilder
                    ).build() as TaskRequest
                // Builds one unique name per resort, e.g. resort id abc gives
                // OFFLINE_MAPS_DOWNLOAD_abc. OfflineTaskRunnable cancels by this same name.
                val workName = "${"OFFLINE_MAPS_DOWNLOAD"}_${resort.id}"
                AppLog.forest.info(
                    "Enqueuing offline map download for resortId: ${resort.id}, networkType: $networkType, updateAvailable: $updateAvailable",
                )
                // With REPLACE, enqueuing again for the same resort replaces any work already
                // queued under that name instead of adding a second task.
                owner.workManager.enqueueUnique(
                    workName,
                    ExistingTaskPolicy.REPLACE,
                    request,
                )
                Unit
            }

            1 -> {
                val list = target as List<*>
                val state = p1 as ListScreenState
                // Returns a new state in which `connected` becomes optionEnabled,
                // `updateAvailable` becomes optionSelected and `target` becomes the item list.
                state.copy(
                    optionEnabled = connected,
                    optionSelected = updateAvailable,
                    items = list,
                )
            }

            2 -> {
                val selection = target as ResortSelection
                val state = p1 as DetailScreenState
                // highlighted needs both flags. showSelectionHint holds only when the selection
                // has items and `connected` is false, e.g. two items with connected false gives
                // true.
                state.copy(
                    highlighted = connected && updateAvailable,
                    active = connected,
                    locked = connected,
                    showSelectionHint = !(selection.items as Collection<*>).isEmpty() && !connected,
                )
            }

            else -> {
                val point = target as TrackPoint
                val node = p1 as XmlNode
                // Each flag adds its element independently, so with both flags false the node is
                // left unchanged.
                if (connected) {
                    node.element("gpxtpx:speed", arrayOf<Pair<*, *>>(), PointValueWriter(point, 4))
                }
                if (updateAvailable) {
                    node.element("gpxtpx:course", arrayOf<Pair<*, *>>(), PointValueWriter(point, 8))
                }
                Unit
            }
        }
    }
}
