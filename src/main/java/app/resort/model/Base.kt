/*
 * Immutable value record for a base, holding its localized names, amenities, shops, relations and
 * outline polygon as a MapFeature.
 */
package app.resort.model

import com.zalmetix.slopes.vo.LocalizedNames

data class Base(val id: String,
                val localizedNames: LocalizedNames,
                val amenities: List<*>,
                val shops: List<*>,
                val relations: List<Relation>,
                val polygon: List<Any>): MapFeature()
