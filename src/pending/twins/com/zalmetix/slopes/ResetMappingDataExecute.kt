/*
 * Empties all thirteen mapping tables in one transaction and returns the id and resort pairs that
 * were stored before the wipe.
 */
package com.zalmetix.slopes

import com.zalmetix.slopes.db.SelectIdsWithResorts

internal suspend fun MigrationManager.resetMappingData(): List<SelectIdsWithResorts> {
    // Read first, because after the clears below the table is empty.
    val originalValues = mappingQueries.selectIdsWithResorts()
        .executeAsList()

    // Inside the transaction the clears are applied together or not at all.
    mappingQueries.transaction {
        mappingQueries.clear()
        mappingTrailQueries.clear()
        mappingLiftStructureQueries.clear()
        mappingWalkwayQueries.clear()
        mappingStagingAreaQueries.clear()
        mappingBuildingQueries.clear()
        mappingWayQueries.clear()
        mappingBaseQueries.clear()
        mappingGateQueries.clear()
        mappingNodeQueries.clear()
        mappingRelationQueries.clear()
        mappingRopeQueries.clear()
        mappingZoneQueries.clear()
    }

    return originalValues
}
