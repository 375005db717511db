/*
 * Extension helpers on ResortViewModel that read remote resort data for its resortId: a detail
 * sync requesting six include sections, and the friends' visitors for the resort.
 */
package app.resort

import app.store.ResortInclude.COLLECTIVES
import app.store.ResortInclude.CONDITIONS
import app.store.ResortInclude.MAPS
import app.store.ResortInclude.SIBLINGS
import app.store.ResortInclude.USER_STATS
import app.store.ResortInclude.WEBSITE
import app.store.ResortSyncException
import com.zalmetix.slopes.vo.ResortDetail

/**
 * A null result from the store becomes ResortSyncException, so the Rx chain in the view model sees
 * a failure rather than an empty success.
 */
suspend inline fun ResortViewModel.syncResortDetail(): ResortDetail =
  resortStore.syncResortDetail(
    resortId,
    listOf(
      WEBSITE, MAPS, USER_STATS,
      CONDITIONS, SIBLINGS, COLLECTIVES
    )
  ) ?: throw ResortSyncException("Failed to sync resort $resortId")


suspend inline fun ResortViewModel.fetchResortVisitors() =
  friendFacade.getResortVisitors(resortId)
