/*
 * Compares two migrations only by version, so sorting with it gives ascending versions; equal
 * versions compare as zero.
 */
package com.zalmetix.slopes

import kotlin.comparisons.compareValues

/** Orders migrations by their version. **/
object MigrateDeprecatedComparator : Comparator<MigrationManager.Migration> {
        override fun compare(a: MigrationManager.Migration, b: MigrationManager.Migration) =
            compareValues(a.version, b.version)
}
