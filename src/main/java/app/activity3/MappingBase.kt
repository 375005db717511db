/*
 * Immutable row value with a mapping base's identifiers, sort order, localized names and four
 * untyped list columns.
 */
package app.activity3

import com.zalmetix.slopes.vo.LocalizedNames

data class MappingBase(
    val id: String,
    val mappingId: String,
    val sortOrder: Long,
    val localizedNames: LocalizedNames,
    val amenities: List<Any?>,
    val shops: List<Any?>,
    val relations: List<Any?>,
    val polygon: List<Any?>,
)
