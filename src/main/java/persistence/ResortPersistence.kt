// The resort repository's writes: the map store (MappingUpsertHelper) and the stored-id and
// collective helpers it calls on the resort tables.
package persistence

import com.zalmetix.slopes.db.CollectiveQueries
import com.zalmetix.slopes.db.CollectiveResortsQueries
import com.zalmetix.slopes.db.ResortQueries
import com.zalmetix.slopes.db.ext.selectMaintainingOrder
import com.zalmetix.slopes.db.ext.upsertStub
import com.zalmetix.slopes.vo.CollectiveDetail

typealias MappingStore = com.zalmetix.slopes.db.ext.MappingUpsertHelper

/** The ids of [ids] that have a stored resort, in the order given. */
fun ResortQueries.existingResortIds(ids: List<String>): List<String> = selectMaintainingOrder(ids).map { it.id }

fun CollectiveQueries.insertCollective(detail: CollectiveDetail) =
    upsert(detail.id, detail.name, detail.url, detail.logoUrl)

/**
 * Replaces the collective's resort list with the one in [detail], storing each listed resort as a
 * stub; without a list the stored membership stays.
 */
fun CollectiveResortsQueries.insertCollectiveResorts(detail: CollectiveDetail, resortQueries: ResortQueries) {
    val resorts = detail.resorts?.takeIf { it.isNotEmpty() } ?: return
    deleteByCollectiveId(detail.id)
    for (resort in resorts) {
        resortQueries.upsertStub(resort.id, resort.toLocalizedNames(), resort.locationName, resort.coordinate, resort.logoUrl)
        insertOrIgnore(detail.id, resort.id)
    }
}
