/*
 * Wraps one amenity as a filter option, matching only the very same amenity instance.
 */
package app.filter

import app.resort.model.Amenity

class AmenityToken(val amenity: Amenity) : FilterOption() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AmenityToken) {
            return false
        }
        // Identity comparison: two distinct but value-equal amenities give unequal tokens.
        return amenity === other.amenity
    }

    override fun hashCode(): Int {
        return amenity.hashCode()
    }

    override fun toString(): String {
        return "Amenity(amenity=" + amenity + ")"
    }
}
