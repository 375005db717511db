/*
 * Immutable MapFeature record of a walkway with optional localized names and relations, a highway
 * one-way string and its line string.
 */
package app.resort.model

import com.zalmetix.slopes.vo.LocalizedNames

data class Walkway(val id: String,
                   val localizedNames: LocalizedNames?,
                   val highwayOneWay: String,
                   val relations: List<Relation>?,
                   val lineString: List<Any>): MapFeature()
