/*
 * Immutable MapFeature record describing a building by its type, optional name and localized
 * names, amenities, optional shops, optional base id and relations, plus its outline polygon.
 */
package app.resort.model

import com.zalmetix.slopes.vo.LocalizedNames

data class Building(val id: String,
                    val name: String?,
                    val localizedNames: LocalizedNames?,
                    val type: BuildingType,
                    val amenities: List<*>,
                    val shops: List<Shop>?,
                    val baseId: String?,
                    val relations: List<Relation>?,
                    val polygon: List<Any>): MapFeature() {
    /**
     * Replaces the generated data-class toString, labelling the name property as _name; all nine
     * constructor properties still print in declaration order.
     */
    override fun toString(): String {
        return "Building(id=$id, _name=$name, localizedNames=$localizedNames, type=$type, amenities=$amenities, shops=$shops, baseId=$baseId, relations=$relations, polygon=$polygon)"
    }
}
