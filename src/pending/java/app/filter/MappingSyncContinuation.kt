/*
 * Syncs resort data and then map mappings for a list of touched resorts, and reports what
 * succeeded and what failed. In the first pass, resorts that share a non-blank partOf are fetched
 * once as a group: searchResorts finds the members, then searchWithDefaults and getCachedResort
 * run for each one. Resorts without a partOf are fetched directly. In the second pass, each synced
 * resort with a mapDataGeneration reuses a stored mapping with that id if it holds the selected
 * chip's feature; otherwise that generation is synced and loaded. Non-cancellation failures are
 * logged and collected, and cancellation is rethrown.
 */
package app.filter

import com.zalmetix.slopes.db.Resort
import app.resort.model.FeatureType
import app.resort.model.ResolvedMapping
import logging.AppLog
import kotlin.coroutines.cancellation.CancellationException

/**
 * Returns ((synced resorts, unprocessed resorts), (resolved mappings, failed mapping syncs)).
 */
suspend fun LiveResortRepository.syncMappings(
    touchedResorts: List<Resort>,
    selectedChip: FilterChip?
): Pair<Pair<List<Resort>, List<Resort>>, Pair<List<ResolvedMapping>, List<FailedMapping>>> {
    val sdk = resortStore
    // Stored mappings are loaded once up front and matched later by id against each resort's
    // mapDataGeneration.
    val knownMappings = loadStoredResorts(touchedResorts)
    AppLog.log("Known mappings: ${knownMappings.map { it.id }}")
    val toSync: MutableList<Resort> = mutableListOf()
    val notProcessed: MutableList<Resort> = mutableListOf()
    val syncedPartOfs: MutableList<String> = mutableListOf()
    for (resort in touchedResorts) {
        val partOf = resort.partOf
        if (!partOf.isNullOrBlank()) {
            // Once a group has synced, later members with the same partOf are skipped and are not
            // counted as unprocessed.
            if (syncedPartOfs.contains(partOf)) continue
            try {
                val mss = sdk.searchResorts(partOf)
                val resorts = mss.resorts
                // If one lookup throws, none of the group's resorts are added to toSync, so a
                // later group member can retry the whole group.
                val groupResorts: MutableList<Resort> = mutableListOf()
                resorts.forEach { found ->
                    sdk.searchWithDefaults(found.resortId)
                    // A resort missing from the cache after its lookup is dropped quietly and is
                    // not added to notProcessed.
                    sdk.getCachedResort(found.resortId)?.let { groupResorts.add(it) }
                }
                toSync.addAll(groupResorts)
                syncedPartOfs.add(partOf)
            } catch (e: Throwable) {
                // Cancellation is rethrown so the broad Throwable catch does not swallow coroutine
                // cancellation.
                if (e is CancellationException) throw e
                AppLog.logError(e, "Failed to get partOf for ${resort.id}")
                // Only the resort that triggered the failed group lookup is recorded, not the
                // other group members.
                notProcessed.add(resort)
            }
        } else {
            try {
                sdk.searchWithDefaults(resort.id)
                sdk.getCachedResort(resort.id)?.let { toSync.add(it) }
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                AppLog.logError(e, "Failed to sync ${resort.id}")
                notProcessed.add(resort)
            }
        }
    }
    val mappings: MutableList<ResolvedMapping> = mutableListOf()
    val failedSyncs: MutableList<FailedMapping> = mutableListOf()
    toSync.forEach { resort ->
        val gen = resort.mapDataGeneration
        // A resort with a null or empty generation gets neither a mapping nor a failure entry.
        if (!gen.isNullOrEmpty()) {
            val known = knownMappings.firstOrNull { it.id == gen }
            // A known mapping is reused only if it contains the selected chip's feature; otherwise it is synced again
            if (known != null && (selectedChip == null || when (selectedChip.type) {
                    FeatureType.ZONE -> known.zones.any { it.id == selectedChip.id }
                    FeatureType.BASE -> known.bases.any { it.id == selectedChip.id }
                    FeatureType.GATE -> known.gates.any { it.id == selectedChip.id }
                    FeatureType.LIFT_STRUCTURE -> known.liftStructures.any { it.id == selectedChip.id }
                    FeatureType.BUILDING -> known.buildings.any { it.id == selectedChip.id }
                    FeatureType.RELATION -> known.relations.any { it.id == selectedChip.id }
                    FeatureType.NODE -> known.nodes.any { it.id == selectedChip.id }
                    FeatureType.WAY -> known.ways.any { it.id == selectedChip.id }
                    FeatureType.STAGING_AREA -> known.stagingAreas.any { it.id == selectedChip.id }
                    FeatureType.WALKWAY -> known.walkways.any { it.id == selectedChip.id }
                    FeatureType.TRAIL -> known.trails.any { it.id == selectedChip.id }
                    FeatureType.ROPE -> known.ropes.any { it.id == selectedChip.id }
                })
            ) {
                mappings.add(known)
            } else {
                try {
                    sdk.syncMapping(resort.id, gen)
                    val rm = sdk.loadResortMapping(gen)
                    // If the load returns null after a successful sync, nothing is added to either
                    // list.
                    rm?.let { mappings.add(rm) }
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    AppLog.logError(e, "Failed to get generation $gen for ${resort.id}")
                    failedSyncs.add(FailedMapping(resort.id, gen))
                }
            }
        }
    }
    return (toSync to notProcessed) to (mappings to failedSyncs)
}
