/*
 * Holds the base and building search results for one cluster, with a combined count and an empty
 * check.
 */
package com.zalmetix.slopes.ui.mapping.search

import com.zalmetix.slopes.navigation.ResortSearchResult

data class ClusteredAmenities(
        val bases: List<ResortSearchResult.Base>,
        val buildings: List<ResortSearchResult.Building>
) {
    /**
     * Sum of both lists, e.g. 2 bases and 3 buildings give 5.
     */
    val size get() = bases.size + buildings.size

    fun isEmpty() = bases.isEmpty() && buildings.isEmpty()

    companion object {
        fun empty() = ClusteredAmenities(emptyList(), emptyList())
    }
}
