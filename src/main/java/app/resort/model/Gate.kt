/*
 * Represents a gate as a MapFeature value with an id, optional localized names, a type, rope ids,
 * relations and a point. Two gates are equal only when all six fields are equal, and hashCode
 * mixes the same fields in the same order with multiplier 31.
 */
package app.resort.model

import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.LocalizedNames

class Gate(
    val id: String,
    val localizedNames: LocalizedNames?,
    val type: GateType,
    val ropeIds: List<String>,
    val relations: List<Relation>,
    val point: LocationCoordinate2D,
) : MapFeature() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Gate) return false

        if (id != other.id) return false
        if (localizedNames != other.localizedNames) return false
        if (type != other.type) return false
        if (ropeIds != other.ropeIds) return false
        if (relations != other.relations) return false
        if (point != other.point) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // When localizedNames is null, the safe call yields null and Kotlin's nullable hashCode
        // turns that into 0, so no exception is thrown.
        result = 31 * result + (localizedNames?.names.hashCode())
        result = 31 * result + type.hashCode()
        result = 31 * result + ropeIds.hashCode()
        result = 31 * result + relations.hashCode()
        result = 31 * result + point.hashCode()
        return result
    }

    override fun toString(): String {
        return "Gate(id=$id, localizedNames=$localizedNames, type=$type, ropeIds=$ropeIds, relations=$relations, point=$point)"
    }
}
