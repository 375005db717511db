/*
 * Syncs a list of resorts through the repository's store, then makes sure each synced resort's
 * mapping generation is available. The first loop syncs resorts without a parent one at a time.
 * Resorts that have a parent are synced as a group: every resort found under that parent is
 * synced, once per parent. The second loop walks only the resorts that synced OK. It reuses a
 * stored mapping when that mapping passes the filter, and otherwise downloads one. Errors other
 * than cancellation are logged and collected, and the results come back as ((synced, failed
 * resorts), (loaded mappings, failed mappings)).
 */
package app.navigation

import app.resort.map.FeatureKind
import app.resort.map.ResolvedMapping
import app.activity3.Resort
import app.logging.Logs
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun syncMappings(
    owner: ResortRepository,
    resorts: List<Resort>,
    typeFilter: MapRef?,
): Pair<
    Pair<List<Resort>, List<Resort>>,
    Pair<List<ResolvedMapping>, List<FailedMapping>>,
> {
    val store = owner.resortStore
    // Fetched once, before any sync or download in this call, so the reuse check in the second
    // loop only sees mappings that were stored beforehand.
    val knownMappings = storedAreasFor(owner, resorts)
    val resortIds = knownMappings.map { it.id }
    Logs.tree.info("Known mappings: $resortIds")
    val headResortsSyncedOK: MutableList<Resort> = ArrayList()
    val headResortsFailedSync: MutableList<Resort> = ArrayList()
    // parent ids whose sub-resorts have already been synced
    val partOfSubResortsSynced: MutableList<String> = ArrayList()
    for (resort in resorts) {
        val partOf = resort.partOf
        if (partOf.isNullOrBlank()) {
            try {
                store.syncResort(resort.resortId)
                // The entity is reread after syncing so the OK list carries the stored
                // mappingGeneration; if it is not found, the resort lands in neither list.
                val synced = store.findResortEntity(resort.resortId)
                if (synced != null) {
                    headResortsSyncedOK.add(synced)
                }
            } catch (e: Throwable) {
                // Cancellation is rethrown so that catching Throwable does not swallow coroutine
                // cancellation.
                if (e is CancellationException) throw e
                Logs.tree.error(e, "Failed to sync ${resort.resortId}")
                headResortsFailedSync.add(resort)
            }
        } else if (!partOfSubResortsSynced.contains(partOf)) {
            // a resort that is part of another one is synced through all resorts of its parent
            try {
                // For example, resorts A and B both have partOf P: A triggers the sync of all
                // resorts under P, and B is then skipped.
                val result = store.searchResorts(null, null, null, resort.partOf)
                val groupSynced: MutableList<Resort> = ArrayList()
                for (detail in result.resorts) {
                    store.syncResort(detail.id)
                    val synced = store.findResortEntity(detail.id)
                    if (synced != null) {
                        groupSynced.add(synced)
                    }
                }
                headResortsSyncedOK.addAll(groupSynced)
                // The parent is recorded only after the whole group succeeds, so a later sibling
                // of a failed group retries the search and sync.
                partOfSubResortsSynced.add(partOf)
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                Logs.tree.error(e, "Failed to get partOf for ${resort.resortId}")
                // On failure the input resort is reported, not the parent's sub-resort that threw,
                // and none of the parent's sub-resorts enter the OK list.
                headResortsFailedSync.add(resort)
            }
        }
    }
    val totalSubResortsLoaded: MutableList<ResolvedMapping> = ArrayList()
    val mappingsFailed: MutableList<FailedMapping> = ArrayList()
    for (resort in headResortsSyncedOK) {
        val generation = resort.mappingGeneration
        if (generation.isNullOrEmpty()) {
            continue
        }
        // a stored mapping is reused only if it has the features the filter asks for
        val known = knownMappings.firstOrNull { it.id == generation }
        // With a null filter, any stored mapping whose id equals the generation is reused without
        // downloading.
        if (known != null && matchesFilter(known, typeFilter)) {
            totalSubResortsLoaded.add(known)
            continue
        }
        try {
            store.downloadMapping(resort.resortId, generation)
            val mapping = store.findMapping(generation)
            if (mapping != null) {
                totalSubResortsLoaded.add(mapping)
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            Logs.tree.error(e, "Failed to get generation $generation for ${resort.resortId}")
            // The failure keeps both the resort id and the generation, so the caller knows what to
            // retry.
            mappingsFailed.add(FailedMapping(resort.resortId, generation))
        }
    }
    return Pair(Pair(headResortsSyncedOK, headResortsFailedSync),
        Pair(totalSubResortsLoaded,
        mappingsFailed))
  }

/**
 * A TripState passes when its id is among the mapping's features of its type. A ContainsAllFilter
 * needs all of its ids there, so an empty id list passes.
 */
private fun matchesFilter(mapping: ResolvedMapping, filter: MapRef?): Boolean {
  return when (filter) {
      null -> true
      is TripState -> featureIds(mapping, filter.type).contains(filter.id)
      is ContainsAllFilter -> filter.ids.all { featureIds(mapping, filter.type).contains(it) }
  }
}

/**
 * Selects the feature list matching the kind and returns its ids; the when covers every kind, so
 * no else branch is needed.
 */
private fun featureIds(mapping: ResolvedMapping, type: FeatureKind): List<String?> {
  return when (type) {
      FeatureKind.NODE -> mapping.nodes.map { it.id }
      FeatureKind.GATE -> mapping.gates.map { it.id }
      FeatureKind.ZONE -> mapping.zones.map { it.id }
      FeatureKind.RELATION -> mapping.relations.map { it.id }
      FeatureKind.WALKWAY -> mapping.walkways.map { it.id }
      FeatureKind.TRAIL -> mapping.trails.map { it.id }
      FeatureKind.ROPE -> mapping.ropes.map { it.id }
      FeatureKind.WAY -> mapping.ways.map { it.id }
      FeatureKind.BUILDING -> mapping.buildings.map { it.id }
      FeatureKind.BASE -> mapping.bases.map { it.id }
      FeatureKind.LIFT_STRUCTURE -> mapping.liftStructures.map { it.id }
      FeatureKind.STAGING_AREA -> mapping.stagingAreas.map { it.id }
  }
}
