/*
 * Orders migrations ascending by migrationVersion; equal migrationVersion values compare as zero.
 */
package com.zalmetix.slopes

import kotlin.comparisons.compareValues

object SpecialMigrationComparator: Comparator<MigrationManager.Migration> {
    override fun compare(a: MigrationManager.Migration, b: MigrationManager.Migration) =
        compareValues(a.migrationVersion, b.migrationVersion)
}
