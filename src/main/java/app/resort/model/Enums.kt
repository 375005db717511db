package app.resort.model

/** Where a resort's map data comes from, by its stored raw value: the stored map's source. */
typealias MapSource = com.zalmetix.slopes.db.vo.RenriViaSource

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

/** A lift's heating and cover, as the stored lift structure reads them. */
typealias LiftFeature = com.zalmetix.slopes.db.vo.RenriVia.LiftStructure.Feature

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

typealias BuildingType = com.zalmetix.slopes.db.vo.RenriVia.Building.Type

typealias GateType = com.zalmetix.slopes.db.vo.RenriVia.Gate.Type

typealias NodeType = com.zalmetix.slopes.db.vo.RenriVia.Node.Type

/** The type of a zone. */
typealias ItemRef = com.zalmetix.slopes.db.vo.RenriVia.Zone.Type
