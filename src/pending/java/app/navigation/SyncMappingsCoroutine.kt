/*
 * Matches each resort's stored generation against freshly fetched live statuses. It sorts the live
 * statuses into ones that match, per-resort failures and resorts to retry. It returns the matching
 * statuses, whether any failure came from a NotFoundException, and whether any retry is needed.
 */
package app.navigation

import librarymembers.*
import app.activity2.NotFoundException
import app.activity3.Resort
import app.resort.map.LiveStatus
import logging.Logger3
import kotlin.Pair
import kotlin.Triple
import kotlin.coroutines.cancellation.CancellationException

/**
 * Fetch and sync map data with live status
 */
internal suspend fun ResortRepository.syncMappings(
    resorts: List<Resort>,
    liveStatuses: List<LiveStatus>,
): Triple<ArrayList<LiveStatus>, Boolean, Boolean> {
    // Handle stored areas
    val syncedResorts = storedAreasFor(resorts)
    // Resorts with no stored area are dropped here, so they are never checked or reported as
    // failed.
    Logger3.logger.logDebug("Synced mappings: ${syncedResorts.map { it.id }}")
    val resortToGenFromStorage = resorts.mapNotNull { r ->
        val gen = syncedResorts.firstOrNull { it.resort == r.id }
        if (gen != null) ResortToGeneration(r.id, gen.id) else null
    }

    // Filter live statuses against stored areas
    val validStatuses = ArrayList<LiveStatus>()
    val failedStatuses = ArrayList<Pair<String, MappingFailure>>()
    // Each entry holds a resort id and the live status's generation list that did not contain the
    // stored generation.
    val needsRetry = ArrayList<Pair<String, List<String>>>()

    // The initial false is always replaced by the check after the try block.
    var escalateMappingsFailure = false
    try {
        val liveStatusResult = resortStore.fetchLiveStatuses(resorts)
        resortToGenFromStorage.forEach { (resort, gen) ->
            val liveStatus = liveStatusResult.firstOrNull { it.resortId == resort }
            when {
                liveStatus == null -> failedStatuses.add(resort to MappingNotFound)
                // Matches when the live generation list contains the stored id. For example,
                // stored "g2" with live ["g1","g2"] is valid, but live ["g3"] is a mismatch.
                liveStatus.generation.contains(gen) -> validStatuses.add(liveStatus)
                else -> {
                    failedStatuses.add(resort to MismatchedGenerationException)
                    // A known status already carries the stored generation: flag the resort for retry.
                    val knownNewerStatus = liveStatuses.firstOrNull {
                        it.resortId == resort && it.generation.contains(gen)
                    }

                    // Skips the retry if the resort's pending callback already records a
                    // generation mismatch, so the same resort is not flagged twice in a row.
                    if (pendingCallbacks.firstOrNull { it.first == resort }?.second !is MismatchedGenerationException &&
                        knownNewerStatus != null
                    ) {
                        Logger3.logger.logDebug("Live status generation != known nav generation for resort $resort. Flagging for retry.")
                        needsRetry.add(resort to liveStatus.generation)
                    }
                }
            }
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine still cancels, instead of being recorded as a
        // mapping failure.
        throw e
    } catch (e: Throwable) {
        // Any other error marks every stored resort as failed, each wrapping the same throwable.
        resortToGenFromStorage.forEach { (resort, _) ->
            failedStatuses.add(resort to RangeMapper(e))
        }
    }

    // Escalate when a failure was caused by a NotFoundException.
    escalateMappingsFailure = failedStatuses.any {
        // Only failures from the catch block can qualify, since MappingNotFound and mismatch
        // entries are not RangeMapper.
        it.second is RangeMapper && (it.second as RangeMapper).w is NotFoundException
    }

    return Triple(validStatuses, escalateMappingsFailure, needsRetry.isNotEmpty())
}
