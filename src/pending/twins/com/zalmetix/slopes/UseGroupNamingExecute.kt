/*
 * For two fixed group location ids, re-syncs each group's resort detail and rewrites the location
 * names of activities stored under that group by appending the group's name.
 */
package com.zalmetix.slopes

import timber.log.Timber

internal suspend fun MigrationManager.useGroupNaming() {
    val groupIds = listOf(
        "6af2b835-60e1-11e3-ab26-c42c031157e6",
        "a06ccc07-1263-11e3-99de-c42c031157e6"
    )

    groupIds.forEach { groupId ->
        val activitiesToUpdate = activityQueries.selectByLocationId(groupId)
            .executeAsList()

        // Skips a group that has no activities and no stored resort.
        if (activitiesToUpdate.isEmpty() && resortStore.get(groupId) == null) return@forEach

        // A sync that throws or returns null is logged or silently skipped.
        val resortDetail = try {
            resortStore.syncResort(groupId)
        }
        catch (e: Throwable) {
            Timber.e(e, "Failed to sync $groupId")
            null
        } ?: return@forEach

        val partOf = resortDetail.partOf
        // Groups without a parent leave their activities unchanged.
        if (partOf == null) return@forEach

        activitiesToUpdate.forEach { activity ->
            val newLocationNames = activity.location_name.toMutableList()

            // Only single-location activities lose the parent name, and remove drops just its
            // first occurrence.
            if (activity.location_id.size == 1) {
                newLocationNames.remove(partOf)
            }

            newLocationNames += resortDetail.name

            activityQueries.setLocationName(
                location_name = newLocationNames,
                id = activity.id
            )
        }
    }
}
