package app.resortdata

import app.resort.model.Amenity

/**
 * Adds amenities under an id: [invoke] appends [amenities] to what [into] holds for [id], so a base
 * or building knows which amenities its nodes already show.
 */
class AmenityCollector(val kind: Int) : (String, List<Amenity>, MutableMap<String, List<Amenity>>) -> Unit {
    override fun invoke(id: String, amenities: List<Amenity>, into: MutableMap<String, List<Amenity>>) {
        into[id] = (into[id] ?: emptyList()) + amenities
    }
}
