package app.resort.model

/** Where a resort's map data comes from, by its stored raw value. */
enum class MapSource(val rawValue: String) {
    SLOPES("slopes"),
    OSM("osm"),
}

/** The kinds of map feature, as named in a feature link and a filter chip. */
enum class FeatureType {
    ZONE,
    BASE,
    GATE,
    LIFT_STRUCTURE,
    BUILDING,
    RELATION,
    NODE,
    WAY,
    STAGING_AREA,
    WALKWAY,
    TRAIL,
    ROPE,
}

typealias FeatureKind = FeatureType

enum class LiftFeature {
    HEATING,
    COVER,
}

enum class Amenity(val rawValue: String) {
    UNKNOWN("unknown"),
    BAR("bar"),
    CAFE("cafe"),
    CLINIC("clinic"),
    TOILETS("toilets"),
    PATROL("patrol"),
    RESTAURANT("restaurant"),
    FAST_FOOD("fast_food"),
    SKI_SCHOOL("ski_school"),
    LOST_AND_FOUND("lost_and_found"),
    LOCKERS("lockers"),
    INFORMATION("information"),
    TICKET_OFFICES("ticket_office"),
    FOOD_COURT("food_court");

    /** Sort order of amenities; lower values come first. */
    val sortOrder: Int
        get() = when (this) {
            TOILETS -> 1
            CAFE, RESTAURANT, FAST_FOOD, FOOD_COURT -> 2
            BAR -> 3
            CLINIC, PATROL -> 4
            TICKET_OFFICES, INFORMATION, LOCKERS -> 5
            SKI_SCHOOL -> 6
            UNKNOWN, LOST_AND_FOUND -> 10
        }

    /** The map icon letter; only well-known amenities get one. */
    val symbol: String
        get() = when (this) {
            TOILETS -> "t"
            CAFE, RESTAURANT, FAST_FOOD, FOOD_COURT -> "f"
            BAR -> "b"
            CLINIC, PATROL -> "m"
            UNKNOWN, INFORMATION, LOCKERS, SKI_SCHOOL, LOST_AND_FOUND, TICKET_OFFICES -> ""
        }
}

enum class Shop(val rawValue: String) {
    UNKNOWN("unknown"),
    RENTAL("rental"),
    SPORT("sport");

    /** Sort order of shops; lower values come first. */
    val sortOrder: Int
        get() = when (this) {
            RENTAL -> 1
            SPORT -> 2
            else -> 10
        }
}

enum class BuildingType(val rawValue: String) {
    UNKNOWN("unknown"),
    COMMERCIAL("commercial"),
    KIOSK("kiosk"),
    TOILET("toilet"),
    WARMING_HUT("warming_hut"),
}

enum class GateType(val rawValue: String) {
    UNKNOWN("unknown"),
    IN_BOUNDS("in_bounds"),
    OUT_OF_BOUNDS("out_of_bounds"),
}

enum class NodeType(val rawValue: String) {
    UNKNOWN("unknown"),
    SHOP("shop"),
    AMENITY("amenity"),
    POI("poi"),
}

/** The type of a zone. */
enum class ItemRef(val rawValue: String) {
    UNKNOWN("unknown"),
    SLOW("slow"),
    PRIVATE_LAND("private"),
    HAZARD("hazard"),
    OUT_OF_BOUNDS("out_of_bounds"),
    CONSERVATION("conserv_area"),
}
