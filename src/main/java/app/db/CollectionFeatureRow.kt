/*
 * Holds one result row of a feature-in-collection query as fourteen immutable properties and gives
 * it value semantics by hand. equals and hashCode both walk all fourteen fields in declaration
 * order, so two rows are equal exactly when every field matches, and equal rows always hash alike.
 * toString labels the row with the query name rather than the class name.
 */
package app.db

import java.time.Instant
import java.util.Objects

/**
 * Row of the `SelectFeaturesInCollection` query.
 */
class CollectionFeatureRow(
    val id: String,
    val type: String,
    val name: String,
    val color: String?,
    val icon: String?,
    val hidden: Boolean,
    val created_at: Instant,
    val touched_at: Double?,
    val center_lat: Double?,
    val center_long: Double?,
    val min_lat: Double?,
    val max_lat: Double?,
    val min_long: Double?,
    val max_long: Double?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CollectionFeatureRow) return false
        if (id != other.id) return false
        if (type != other.type) return false
        if (name != other.name) return false
        if (color != other.color) return false
        if (icon != other.icon) return false
        if (hidden != other.hidden) return false
        if (created_at != other.created_at) return false
        // Objects.equals falls back to Double.equals for the nullable doubles, so two nulls match,
        // NaN matches NaN, and 0.0 differs from -0.0, which agrees with the hash of the boxed
        // values below.
        if (!Objects.equals(touched_at, other.touched_at)) return false
        if (!Objects.equals(center_lat, other.center_lat)) return false
        if (!Objects.equals(center_long, other.center_long)) return false
        if (!Objects.equals(min_lat, other.min_lat)) return false
        if (!Objects.equals(max_lat, other.max_lat)) return false
        if (!Objects.equals(min_long, other.min_long)) return false
        if (!Objects.equals(max_long, other.max_long)) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds each field into the running total by multiplying by 31 and adding its hash, with
        // null contributing 0; field order matters, so swapping the min_lat and max_lat values
        // changes the result.
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (color?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + hidden.hashCode()
        result = 31 * result + created_at.hashCode()
        result = 31 * result + (touched_at?.hashCode() ?: 0)
        result = 31 * result + (center_lat?.hashCode() ?: 0)
        result = 31 * result + (center_long?.hashCode() ?: 0)
        result = 31 * result + (min_lat?.hashCode() ?: 0)
        result = 31 * result + (max_lat?.hashCode() ?: 0)
        result = 31 * result + (min_long?.hashCode() ?: 0)
        result = 31 * result + (max_long?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "SelectFeaturesInCollection(id=$id, type=$type, name=$name, color=$color, icon=$icon, hidden=$hidden, created_at=$created_at, touched_at=$touched_at, center_lat=$center_lat, center_long=$center_long, min_lat=$min_lat, max_lat=$max_lat, min_long=$min_long, max_long=$max_long)"
}
