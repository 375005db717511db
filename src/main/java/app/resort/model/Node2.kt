/*
 * Represents a map node as a MapFeature value with localized names, amenities, shops, a type,
 * optional building and base ids, relations and a point. Nodes are compared field by field across
 * all nine fields.
 */
package app.resort.model

import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.LocalizedNames

class Node2(
    val id: String,
    val localizedNames: LocalizedNames,
    val amenities: List<Amenity>,
    val shops: List<Shop>,
    val type: NodeType,
    val buildingId: String?,
    val baseId: String?,
    val relations: List<Relation>,
    val point: LocationCoordinate2D,
) : MapFeature() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Node2) return false

        if (id != other.id) return false
        if (localizedNames != other.localizedNames) return false
        if (amenities != other.amenities) return false
        if (shops != other.shops) return false
        if (type != other.type) return false
        if (buildingId != other.buildingId) return false
        if (baseId != other.baseId) return false
        if (relations != other.relations) return false
        if (point != other.point) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // localizedNames cannot be null here, so its names are hashed directly without the null
        // fallback that Gate and LiftStructure use.
        result = 31 * result + localizedNames.names.hashCode()
        result = 31 * result + amenities.hashCode()
        result = 31 * result + shops.hashCode()
        result = 31 * result + type.hashCode()
        // buildingId and baseId are independent: either, both or neither may be null, and each
        // null contributes 0.
        result = 31 * result + (buildingId?.hashCode() ?: 0)
        result = 31 * result + (baseId?.hashCode() ?: 0)
        result = 31 * result + relations.hashCode()
        result = 31 * result + point.hashCode()
        return result
    }

    override fun toString(): String {
        // The printed label is Node rather than the class name, so output reads Node(id=...).
        return "Node(id=$id, localizedNames=$localizedNames, amenities=$amenities, shops=$shops, type=$type, buildingId=$buildingId, baseId=$baseId, relations=$relations, point=$point)"
    }
}
