/*
 * Represents a lift as a MapFeature value built from raw aerialway tag strings, a capacity, a lift
 * type and a line of coordinates, and derives its feature list from those values on each read.
 * Equality covers all ten constructor fields, including the private name, and hashCode combines
 * them in declaration order.
 */
package app.resort.model

import app.records.ResortRegion.NamedLiftType
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.LocalizedNames

class LiftStructure(
    val id: String,
    private val _name: String,
    val localizedNames: LocalizedNames?,
    val capacity: Int,
    val type: NamedLiftType,
    val aerialWayOneWay: String,
    val aerialWayHeating: String?,
    val aerialWayBubble: String?,
    val relations: List<Relation>?,
    val lineString: List<LocationCoordinate2D>,
) : MapFeature() {
    /**
     * Builds a new list on each read, and COVER, when present, always comes before HEATING. A
     * GONDOLA with aerialWayHeating "yes" gives [COVER, HEATING].
     */
    val features: ArrayList<LiftFeature> get() {
        // A marked bubble or an enclosed lift type both count as covered.
        val features = arrayListOf<LiftFeature>()
        val knownClosedLiftTypes = listOf(NamedLiftType.GONDOLA, NamedLiftType.MIXED, NamedLiftType.RAILWAY)
        // Because of the ||, COVER is added once even when both conditions hold, so a GONDOLA with
        // bubble "yes" still gets a single COVER.
        if (this.aerialWayBubble == "yes" || knownClosedLiftTypes.contains(this.type)) {
            features.add(LiftFeature.COVER)
        }

        // Matching is exact and case-sensitive, so "Yes", "no" or null all leave HEATING out.
        if (this.aerialWayHeating == "yes") {
            features.add(LiftFeature.HEATING)
        }

        return features
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiftStructure) return false

        if (id != other.id) return false
        // The private _name takes part in equality even though it cannot be read from outside, so
        // two lifts with equal public fields can still be unequal.
        if (_name != other._name) return false
        if (localizedNames != other.localizedNames) return false
        if (capacity != other.capacity) return false
        if (type != other.type) return false
        if (aerialWayOneWay != other.aerialWayOneWay) return false
        if (aerialWayHeating != other.aerialWayHeating) return false
        if (aerialWayBubble != other.aerialWayBubble) return false
        if (relations != other.relations) return false
        if (lineString != other.lineString) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + _name.hashCode()
        result = 31 * result + (localizedNames?.names.hashCode())
        result = 31 * result + capacity
        result = 31 * result + type.hashCode()
        result = 31 * result + aerialWayOneWay.hashCode()
        // The nullable strings and the nullable relations list contribute 0 when null, and an
        // empty relations list hashes differently from a null one.
        result = 31 * result + (aerialWayHeating?.hashCode() ?: 0)
        result = 31 * result + (aerialWayBubble?.hashCode() ?: 0)
        result = 31 * result + (relations?.hashCode() ?: 0)
        result = 31 * result + lineString.hashCode()
        return result
    }

    override fun toString(): String {
        return "LiftStructure(id=$id, _name=$_name, localizedNames=$localizedNames, capacity=$capacity, type=$type, aerialWayOneWay=$aerialWayOneWay, aerialWayHeating=$aerialWayHeating, aerialWayBubble=$aerialWayBubble, relations=$relations, lineString=$lineString)"
    }
}
