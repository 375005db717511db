/*
 * Re-syncs the stored mapping for each resort id in the mapping table through the resort store,
 * one resort at a time.
 */
package com.zalmetix.slopes

import timber.log.Timber

internal suspend fun MigrationManager.normalizeMappingData() {
    val resortIds = mappingQueries.selectResortIds()
        .executeAsList()

    resortIds.forEach { resortId ->
        val mappingId = mappingQueries.selectIdByResort(resortId)
            .executeAsOneOrNull() ?: return@forEach

        // A failure is only logged, so later resorts still sync.
        try {
            resortStore.syncMapping(
                resortId = resortId,
                mappingId = mappingId
            )
        }
        catch (e: Throwable) {
            Timber.e(e, "Failed to migrate mapping for resort $resortId")
        }
    }
}
