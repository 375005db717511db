/*
 * Immutable MapFeature record pairing a relation id and localized names with a polygon.
 */
package app.resort.model

import com.zalmetix.slopes.vo.LocalizedNames

data class Relation(val id: String,
                    val localizedNames: LocalizedNames,
                    val polygon: List<Any>): MapFeature()
